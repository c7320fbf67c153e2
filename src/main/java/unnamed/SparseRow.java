/*
 * Keeps one row's coefficients as a singly linked list threaded through three parallel arrays:
 * slot i holds a variable id, its coefficient and the slot of the next node. Nodes stay sorted by
 * id, so one pass finds both an existing entry and the predecessor for a new one. add and
 * addOrRemove insert or update nodes, reusing freed slots or doubling the arrays, while
 * removeVariable and clear unlink them and adjust the variable's usageInRowCount. pickPivot,
 * pickLeavingVariable and the substitute methods walk the same list and resolve ids through the
 * VariableStore's indexedVariables.
 */
package unnamed;

import java.util.Arrays;

/**
 * Coefficients of a row's variables, kept as a linked list ordered by variable id.
 */
public class SparseRow {
    public final VariableStore variableStore;
    public final ArrayRow owner;
    /**
     * Number of linked nodes; every walk stops after this many steps.
     */
    public int size = 0;
    /**
     * Length shared by the three arrays; it doubles, e.g. 8 to 16, when no free slot is left.
     */
    public int capacity = 8;  // capacity
    /**
     * Only cleared, by removeVariable, when the variable it refers to is removed.
     */
    public SolverVariable lastRemoved = null;
    /**
     * A slot whose id is -1 was freed by removeVariable and can be reused by add or addOrRemove.
     */
    public int[] variableIds = new int[capacity];
    /**
     * Slot of the following node in id order, or -1 after the last node.
     */
    public int[] nextIndexes = new int[capacity];
    public float[] coefficients = new float[capacity];
    /**
     * Slot of the node with the smallest id; -1 means the list is empty.
     */
    public int head = -1;
    /**
     * While the arrays fill in sequence, this is the last slot handed out, so tail + 1 is the next
     * one. Once full, it points at the slot most recently freed by removeVariable.
     */
    public int tail = -1;
    /**
     * Set once sequential filling reaches the array end or every slot holds a node. From then on,
     * new slots come from tail or from a scan for id -1.
     */
    public boolean full = false;

    public SparseRow(ArrayRow owner, VariableStore variableStore) {
        this.owner = owner;
        this.variableStore = variableStore;
    }

    /**
     * Initialize a variableId with a value
     *
     * @param variable solver variable
     * @param value    float value
     */
    public final void add(SolverVariable variable, float value) {
        // A zero coefficient is not stored: the variable is unlinked and also told to drop the
        // owner row.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        // The head node is empty
        if (head == -1) {
            // An empty list starts again at slot 0, which becomes both head and the only node.
            head = 0;
            coefficients[0] = value;
            variableIds[0] = variable.id;
            nextIndexes[0] = -1;
            variable.usageInRowCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int current = head;
        int previous = -1;
        // One pass does two jobs. An equal id just overwrites the coefficient and leaves usage
        // counts untouched. Otherwise previous ends on the last node with a smaller id, e.g. ids
        // 2, 5, 9 and new id 7 leave previous at the node for 5.
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            // If ids match, replace the value
            if (variableIds[current] == variable.id) {
                coefficients[current] = value;
                return;
            }
            // Ordered by id, remember the last node with a smaller id
            if (variableIds[current] < variable.id) previous = current;
        }

        // Before the arrays are full, the slot after tail is taken. When full, tail itself is
        // taken if removeVariable freed it; otherwise the array length marks that no slot was
        // found yet.
        int index = full ? ((variableIds[tail] == -1) ? tail : variableIds.length) : tail + 1;

        // Find empty index
        if (index >= variableIds.length && size < variableIds.length) {
            // Linear scan for a freed slot, used only when size shows there is a gap somewhere.
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    index = i;
                    break;
                }
            }
        }

        // With no free slot, the new node goes in the first slot past the old end and all three
        // arrays double. E.g. 8 used slots put the new node in slot 8 of 16, and tail moves from 7
        // to 8 below.
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            full = false;
            tail = index - 1;
            coefficients = Arrays.copyOf(coefficients, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }

        variableIds[index] = variable.id;
        coefficients[index] = value;

        // Splice after the predecessor, or in front of head when no smaller id exists; e.g.
        // inserting id 1 before 2, 5, 9 makes the new slot the head.
        if (previous != -1) {
            nextIndexes[index] = nextIndexes[previous];
            nextIndexes[previous] = index;
        } else {
            nextIndexes[index] = head;
            head = index;
        }
        variable.usageInRowCount++;
        variable.addToRow(owner);
        size++;
        if (!full) {
            tail++;
        }
        // Full once every slot holds a node, so the next insertion must reuse a freed slot or
        // grow.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Invert the multiplier.
     */
    public void negate() {
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            coefficients[current] *= -1;
        }
    }

    public String toString() {
        int current = head;
        String result = "";
        // Each node prints as " -> coefficient : variable" in id order, with the variable looked
        // up by its id.
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            result += " -> ";
            result += coefficients[current] + " : ";
            result += variableStore.indexedVariables[variableIds[current]];
        }
        return result;
    }

    /**
     * Get the value of a position.
     *
     * @param index position
     * @return coefficient
     */
    public final float getValueAt(int index) {
        // The index counts nodes in id order, not array slots; a position at or past size gives 0.
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            if (i == index) return coefficients[current];
        }
        return 0f;
    }

    /**
     * Get the value of a variable
     *
     * @param variable a solver variable
     * @return coefficient
     */
    public final float getValueFor(SolverVariable variable) {
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            // A variable that is not in the row reads as 0.
            if (variableIds[current] == variable.id) return coefficients[current];
        }
        return 0f;
    }

    /**
     * Add or remove a variableId with a value
     *
     * @param variable           new variable
     * @param value              float value
     * @param removeFromVariable true when the owner should be removed from the variableId
     */
    public final void addOrRemove(SolverVariable variable, float value, boolean removeFromVariable) {
        // Adding zero changes nothing, so it returns before touching the list.
        if (value == 0) return;
        if (head == -1) {
            head = 0;
            coefficients[head] = value;
            variableIds[head] = variable.id;
            nextIndexes[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int current = head;
        int previous = -1;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            if (variableIds[current] == variable.id) {
                // The amount is added to the stored coefficient, and a sum of exactly 0 unlinks
                // the node. E.g. stored 2 plus -2 removes the variable, while 2 plus -1.5 leaves
                // 0.5.
                coefficients[current] += value;
                if (coefficients[current] == 0) {
                    // Remove current
                    if (current == head) {
                        head = nextIndexes[current];
                    } else {
                        nextIndexes[previous] = nextIndexes[current];
                    }

                    // Only with removeFromVariable does the variable forget this row;
                    // usageInRowCount drops either way.
                    if (removeFromVariable) {
                        variable.removeFromRow(owner);
                    }

                    // When full, the unlinked slot becomes the next reuse candidate through tail.
                    if (full) {
                        tail = current;
                    }
                    variable.usageInRowCount--;
                    size--;
                }
                return;
            }
            if (variableIds[current] < variable.id) previous = current;
        }
        int index = full ? ((variableIds[tail] == -1) ? tail : variableIds.length) : tail + 1;
        // Get empty index
        if (index >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            full = false;
            tail = index - 1;
            coefficients = Arrays.copyOf(coefficients, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndexes = Arrays.copyOf(nextIndexes, capacity);
        }
        variableIds[index] = variable.id;
        coefficients[index] = value;

        if (previous != -1) {
            nextIndexes[index] = nextIndexes[previous];
            nextIndexes[previous] = index;
        } else {
            nextIndexes[index] = head;
            head = index;
        }
        variable.usageInRowCount++;
        variable.addToRow(owner);
        size++;
        if (!full) tail++;
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    /**
     * Remove the variableId from this row.
     *
     * @param solverVariable variable to remove
     * @param removedFromVariable true when the owner should removed from the variableId
     * @return value if exist
     */
    public final float removeVariable(SolverVariable solverVariable, boolean removedFromVariable) {
        // Cleared first, so the reset happens even when the list is empty or the variable is
        // absent.
        if (lastRemoved == solverVariable) lastRemoved = null;
        if (head == -1) return 0f;
        int current = head;
        int previous = -1;
        // Unlike the other walks, previous moves on every step, since unlinking needs the
        // immediate predecessor.
        for (int i = 0; i < size && current != -1; ) {
            if (variableIds[current] == solverVariable.id) {
                if (current == head) {
                    head = nextIndexes[current];
                } else {
                    nextIndexes[previous] = nextIndexes[current];
                }

                if (removedFromVariable) {
                    solverVariable.removeFromRow(owner);
                }

                solverVariable.usageInRowCount--;
                size--;
                // Marking the slot with id -1 lets later insertions find and reuse it.
                variableIds[current] = -1;

                if (full) {
                    tail = current;
                }

                // The coefficient stays in the freed slot until reuse, so it can still be returned
                // after unlinking; an absent variable gives 0.
                return coefficients[current];
            }
            previous = current;
            current = nextIndexes[current];
            i++;
        }
        return 0f;
    }

    public final boolean hasVariable(SolverVariable variable) {
        if (head == -1) return false;
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            if (variableIds[current] == variable.id) return true;
        }
        return false;
    }

    public final void clear() {
        // Each linked variable is detached from the owner row and loses one usage; ids with no
        // entry in indexedVariables are skipped.
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            SolverVariable variable = variableStore.indexedVariables[variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(owner);
                variable.usageInRowCount--;
            }
        }
        // Only the list bookkeeping is reset: the arrays keep their contents and capacity, and the
        // next add starts at slot 0.
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    /**
     * Scale the multiplier.
     *
     * @param amount value of variableId
     */
    public void divide(float amount) {
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            // Each coefficient is divided in place; an amount of 0 gives infinities or NaN under
            // float rules instead of an exception.
            coefficients[current] /= amount;
        }
    }

    public final boolean canPivot(SolverVariable variable, LinearSystem system) {
        if (variable.usageInRowCount > 1) return false;
        return true;
    }

    /**
     * Choose a variableId which can be pivoted in this row
     *
     * @param goalSystem goalSystem
     * @return pickSolverVariable
     */
    public SolverVariable pickPivot(LinearSystem goalSystem) {
        SolverVariable solverVariable1 = null;
        SolverVariable solverVariable2 = null;
        float minUnrestricted = 0f;
        float minSlack = 0f;
        boolean unrestrictedPivotable = false;
        boolean slackUnrestricted = false;
        int current = head;
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            float value = coefficients[current];
            SolverVariable solverVariable = variableStore.indexedVariables[variableIds[current]];
            // Coefficients within 0.001 of zero, 0 included, are set to 0 and the variable is told
            // to drop this row. The node stays linked, and the zero value is then skipped.
            if (value < 0) {
                if (value > -0.001f) {
                    coefficients[current] = 0;
                    solverVariable.removeFromRow(owner);
                    value = 0;
                }
            } else {
                if (value < 0.001f) {
                    coefficients[current] = 0;
                    solverVariable.removeFromRow(owner);
                    value = 0;
                }
            }
            if (value == 0) continue;

            // Unrestricted variables take priority over all other types
            if (solverVariable.type == SolverVariable.Type.UNRESTRICTED) {
                // Among unrestricted variables, a later one wins if its coefficient is smaller, or
                // if the current pick cannot pivot and it can. E.g. coefficients 3 then 1 switch
                // to the second, while 1 then 3 keep the first unless only the second can pivot.
                if (solverVariable1 == null) {
                    unrestrictedPivotable = canPivot(solverVariable, goalSystem);
                } else if (minUnrestricted > value) {
                    unrestrictedPivotable = canPivot(solverVariable, goalSystem);
                } else if (!unrestrictedPivotable && canPivot(solverVariable, goalSystem)) {
                    unrestrictedPivotable = true;
                } else {
                    continue;
                }
                minUnrestricted = value;
                solverVariable1 = solverVariable;
                continue;
            }
            // Once an unrestricted candidate exists, other types are ignored for the rest of the
            // walk.
            if (solverVariable1 != null) continue;
            // Other types only count with a negative coefficient
            if (value >= 0) continue;

            // The same smaller-value and pivotability rules pick among negative coefficients, so
            // -4 beats -1.
            if (solverVariable2 == null) {
                slackUnrestricted = canPivot(solverVariable, goalSystem);
            } else if (minSlack > value) {
                slackUnrestricted = canPivot(solverVariable, goalSystem);
            } else if (!slackUnrestricted && canPivot(solverVariable, goalSystem)) {
                slackUnrestricted = true;
            } else {
                continue;
            }
            minSlack = value;
            solverVariable2 = solverVariable;
        }
        // The unrestricted pick comes first, then the other pick, and null when nothing qualified.
        if (solverVariable1 != null) return solverVariable1;
        return solverVariable2;
    }

    public final void substitute(ArrayRow arrayRow, ArrayRow row, boolean removeFromVariable) {
        int current = head;

        boolean substituted = false;

        // Repeats until a whole pass no longer finds row.variable, restarting from head after each
        // replacement because the list has changed.
        while (true) {
            substituted = false;
            for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
                if (variableIds[current] == row.variable.id) {
                    float value = coefficients[current];
                    removeVariable(row.variable, removeFromVariable);
                    SparseRow rowVariables = row.variables;
                    int rowCurrent = rowVariables.head;
                    for (int k = 0; k < rowVariables.size && rowCurrent != -1; k++, rowCurrent = rowVariables.nextIndexes[rowCurrent]) {
                        SolverVariable rowVariable = variableStore.indexedVariables[rowVariables.variableIds[rowCurrent]];
                        // Each term of row is scaled by the removed coefficient and merged, so
                        // equal ids add up and may cancel. E.g. 2·x with row terms 3·y becomes
                        // 6·y, and a row constant of 4 adds 8 to arrayRow.constantValue.
                        addOrRemove(rowVariable, rowVariables.coefficients[rowCurrent] * value, removeFromVariable);
                    }
                    arrayRow.constantValue += row.constantValue * value;
                    if (removeFromVariable) {
                        row.variable.removeFromRow(arrayRow);
                    }
                    substituted = true;
                    current = head;
                    break;
                }
            }
            if (!substituted) break;
        }
    }

    public void substituteRows(ArrayRow arrayRow, ArrayRow[] rows) {
        int current = head;
        boolean substituted = false;
        while (true) {
            substituted = false;
            for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
                SolverVariable solverVariable = variableStore.indexedVariables[variableIds[current]];
                // Only variables with a definition row are replaced; those with definitionId -1
                // stay.
                if (solverVariable.definitionId == -1) continue;

                float value = coefficients[current];
                removeVariable(solverVariable, true);
                ArrayRow row = rows[solverVariable.definitionId];
                // For a simple definition only the scaled constant is carried over, and its terms
                // are not merged in.
                if (!row.isSimpleDefinition) {
                    SparseRow rowVariables = row.variables;
                    int rowCurrent = rowVariables.head;
                    for (int k = 0; k < rowVariables.size && rowCurrent != -1; k++, rowCurrent = rowVariables.nextIndexes[rowCurrent]) {
                        SolverVariable rowVariable = variableStore.indexedVariables[rowVariables.variableIds[rowCurrent]];
                        addOrRemove(rowVariable, rowVariables.coefficients[rowCurrent] * value, true);
                    }
                }
                arrayRow.constantValue += row.constantValue * value;
                row.variable.removeFromRow(arrayRow);
                substituted = true;
                current = head;
                break;
            }
            if (!substituted) break;
        }
    }


    public SolverVariable pickLeavingVariable(boolean[] imposedValues, SolverVariable newVariable) {
        float minRatio = 0f;
        SolverVariable variable = null;
        int current = head;
        // Returns the SLACK or ERROR variable with the most negative coefficient, skipping imposed
        // ones and newVariable. E.g. -0.5 and -2 give the -2 variable, and no negative candidate
        // gives null.
        for (int i = 0; i < size && current != -1;  current = nextIndexes[current], i++ ) {
            float value = coefficients[current];
            if (value < 0) {
                SolverVariable solverVariable = variableStore.indexedVariables[variableIds[current]];
                if (imposedValues == null || !imposedValues[solverVariable.id]) {
                    if (solverVariable == newVariable) continue;
                    // 只处理 SLACK 或 ERROR 变量
                    if ((solverVariable.type == SolverVariable.Type.SLACK
                        || solverVariable.type == SolverVariable.Type.ERROR) && value < minRatio) {
                        minRatio = value;
                        variable = solverVariable;
                    }
                }
            }
        }
        return variable;
    }

    public final SolverVariable getVariableAt(int index) {
        int current = head;
        // The index counts nodes in id order; null when it is at or past size.
        for (int i = 0; i < size && current != -1; i++, current = nextIndexes[current]) {
            if (i == index) return variableStore.indexedVariables[variableIds[current]];
        }
        return null;
    }
}

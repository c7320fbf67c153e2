package unnamed;

/**
 * Base class of the rows in the linear system <br>
 * Goal is to store the equation like
 * <p>
 * variable = variables{0} * amount{0} + variables{1} * amount{1} + ...
 */
public class ArrayRow implements LinearSystem.Row {

  /**
   * The row reads variable = constantValue + Σ amount·v, as toReadableString prints it. With no
   * variable set, the left side is 0.
   */
  public SolverVariable variable = null;
  public float constantValue = 0;
  public boolean isSimpleDefinition = false;
  public final SparseRow variables;
  public boolean used;

  public ArrayRow(Cache cache) {
    this.variables = new SparseRow(this, cache);
  }

  /**
   * Set this ArrayRow to represent simply A == B
   */
  public ArrayRow createRowEquals(SolverVariable variableA, SolverVariable variableB, int margin) {
    // Both branches encode A - B = margin with a non-negative constant. For margin 8 the row is 0
    // = 8 - A + B. For margin -8 it is 0 = 8 + A - B.
    boolean inverse = false;
    if (margin != 0) {
      if (margin < 0) {
        margin = -1 * margin;
        inverse = true;
        constantValue = margin;
      } else {
        constantValue = margin;
      }
    }
    if (inverse) {
      variables.add(variableA, 1);
      variables.add(variableB, -1);
    } else {
      variables.add(variableA, -1);
      variables.add(variableB, 1);
    }
    return this;
  }

  /**
   * Is this row currently usable as part of a solver
   */
  public boolean isSolvable() {
    // A restricted basic variable must not get a negative constant. Only unrestricted variables
    // may.
    return variable != null && (variable.type == SolverVariable.Type.UNRESTRICTED || !(constantValue < 0));
  }

  /**
   * Create a new simple row : variableA == value
   */
  public ArrayRow createRowWithConstant(SolverVariable variableA, int value) {
    // This encodes A = value with a non-negative constant. For value 5 the row is 0 = 5 - A. For
    // value -5 it is 0 = 5 + A.
    if (value < 0) {
      constantValue = -1 * value;
      variables.add(variableA, 1);
    } else {
      constantValue = value;
      variables.add(variableA, -1);
    }
    return this;
  }

  @Override
  public void clear() {
    // Unlike reset, this keeps isSimpleDefinition.
    variables.clear();
    variable = null;
    constantValue = 0;
  }

  /**
   * Clear the row from the existing variables
   */
  public void reset() {
    variable = null;
    variables.clear();
    constantValue = 0;
    isSimpleDefinition = false;
  }

  public String toReadableString() {
    String s = variable == null ? ("" + "0") : ("" + variable);
    s += " = ";
    boolean addedElement = false;
    if (constantValue != 0) {
      s += constantValue;
      addedElement = true;
    }

    for (int i = 0, count = variables.size; i < count; i++) {
      SolverVariable v = variables.getVariableAt(i);
      if (v == null) {
        continue;
      }
      float amount = variables.getValueAt(i);
      if (amount == 0) {
        continue;
      }

      String name = v.toString();

      if (!addedElement) {
        if (amount < 0) {
          s += "- ";
          amount *= -1;
        }
      } else {
        if (amount > 0) {
          s += " + ";
        } else {
          s += " - ";
          amount *= -1;
        }
      }

      if (amount == 1) {
        s += name;
      } else {
        s += amount + " " + name;
      }

      addedElement = true;
    }
    if (!addedElement) {
      s += "0.0";
    }

    return s;
  }

  @Override
  public SolverVariable getKey() {
    return variable;
  }

  @Override
  public String toString() {
    return toReadableString();
  }

  /**
   * Return true if the given variable is part of the row.
   *
   * @param v variable to look for
   * @return true if variable exists in row.
   */
  public boolean hasVariable(SolverVariable v) {
    return variables.hasVariable(v);
  }

  /**
   * The value is also written into v.computedValue, so the variable holds it before the system is
   * solved.
   */
  public ArrayRow setVariable(SolverVariable v, int value) {
    variable = v;
    v.computedValue = value;
    constantValue = value;
    isSimpleDefinition = true;
    return this;
  }

  public SolverVariable removeVariable(SolverVariable variable) {
    return variables.pickLeavingVariable(null, variable);
  }

  public boolean isEmpty() {
    return variable == null && constantValue == 0 && variables.size == 0;
  }

  /**
   * Create a new row from variableA, variableB and a slack variable with the given margin,
   * the slack taking the sign of variableB
   */
  public ArrayRow createRowLowerThan(SolverVariable variableA, SolverVariable variableB,
      SolverVariable slack, int margin) {
    // Both branches encode A - B - slack = margin. For margin -3 the row is 0 = 3 + A - B - slack.
    boolean inverse = false;
    if (margin != 0) {
      if (margin < 0) {
        margin = -1 * margin;
        inverse = true;
        constantValue = margin;
      } else {
        constantValue = margin;
      }
    }
    if (!inverse) {
      variables.add(variableA, -1);
      variables.add(variableB, 1);
      variables.add(slack, 1);
    } else {
      variables.add(variableA, 1);
      variables.add(variableB, -1);
      variables.add(slack, -1);
    }
    return this;
  }

  /**
   * Create a new row from variableA, variableB and a slack variable with the given margin,
   * the slack taking the sign of variableA
   */
  public ArrayRow createRowGreaterThan(SolverVariable variableA, SolverVariable variableB,
      SolverVariable slack, int margin) {
    // Both branches encode A - B + slack = margin, with the slack's sign opposite to its sign in
    // createRowLowerThan.
    boolean inverse = false;
    if (margin != 0) {
      if (margin < 0) {
        margin = -1 * margin;
        inverse = true;
        constantValue = margin;
      } else {
        constantValue = margin;
      }
    }
    if (!inverse) {
      variables.add(variableA, -1);
      variables.add(variableB, 1);
      variables.add(slack, -1);
    } else {
      variables.add(variableA, 1);
      variables.add(variableB, -1);
      variables.add(slack, 1);
    }
    return this;
  }

  /**
   * Helper method to create a row containing a ratio equation. If a is 0 this row is
   * v1 - v2 == 0, if c is 0 it is v3 - v4 == 0, if b is 0 or a equals c it is
   * v1 - v2 == v3 - v4, else it will be of the form (v1 - v2) == (a / c) * (v3 - v4).
   *
   * @param a  The first ratio
   * @param b  The second ratio
   * @param c  The third ratio
   * @param v1 First variable of the first value in the equation
   * @param v2 First variable of the second value in the equation
   * @param v3 First variable of the third value in the equation
   * @param v4 First variable of the fourth value in the equation
   * @return this row
   */
  public ArrayRow createRowRatio(float a, float b, float c, SolverVariable v1, SolverVariable v2, SolverVariable v3, SolverVariable v4) {
    constantValue = 0;
    // b == 0 or a == c is tested first, so a row with a and c both 0 also ends up here.
    if (b == 0 || a == c) {
      variables.add(v1, 1);
      variables.add(v2, -1);
      variables.add(v4, 1);
      variables.add(v3, -1);
    } else if (a == 0) {
      variables.add(v1, 1);
      variables.add(v2, -1);
    } else if (c == 0) {
      variables.add(v3, 1);
      variables.add(v4, -1);
    } else {
      // Apply the following equation :
      // (v1 - v2) = (a / c) * (v3 - v4)
      float ratio = (a / b) / (c / b);
      variables.add(v1, 1);
      variables.add(v2, -1);
      variables.add(v4, ratio);
      variables.add(v3, -ratio);
    }
    return this;
  }

  /**
   * Helper method to create a row relating the midpoint of v3 and v4 to the midpoint of
   * v1 and v2, with the negated given value as constant.
   *
   * @param v1   First Variable in the equation
   * @param v2   Second Variable in the equation
   * @param v3   Third Variable in the equation
   * @param v4   Fourth Variable in the equation
   * @param bias value whose negation is stored as the row's constant
   * @return this row
   */
  public ArrayRow createRowCentering(SolverVariable v1, SolverVariable v2, SolverVariable v3, SolverVariable v4, float bias) {
    // The row reads 0 = -bias + mid(v3, v4) - mid(v1, v2), so the midpoint of v3 and v4 lies bias
    // beyond the midpoint of v1 and v2.
    variables.add(v3, 0.5f);
    variables.add(v4, 0.5f);
    variables.add(v1, -0.5f);
    variables.add(v2, -0.5f);
    constantValue = -bias;
    return this;
  }

  /**
   * Helper method to create a row weighting the difference between variableA and variableB
   * against the difference between variableD and variableC by the given ratio.
   *
   * @param variableA      First variable of the first pair
   * @param variableB      Second variable of the first pair
   * @param m1             Margin of the first pair
   * @param dimensionRatio The value of the ratio
   * @param variableC      First variable of the second pair
   * @param variableD      Second variable of the second pair
   * @param m2             Margin of the second pair
   * @return this row
   */
  public ArrayRow createRowDimensionRatio(SolverVariable variableA, SolverVariable variableB, int m1, float dimensionRatio, SolverVariable variableC, SolverVariable variableD, int m2) {
    // With B shared, the row is A + D - 2B = 0, which makes B the midpoint of A and D. The margins
    // are ignored here.
    if (variableB == variableC) {
      variables.add(variableA, 1);
      variables.add(variableD, 1);
      variables.add(variableB, -2);
      return this;
    }

    // This is the general form below multiplied by 2. With ratio 0.5, all coefficients become ±1
    // and the constant becomes -m1 + m2.
    if (dimensionRatio == 0.5f) {
      variables.add(variableA, 1);
      variables.add(variableB, -1);
      variables.add(variableC, -1);
      variables.add(variableD, 1);
      if (m1 > 0 || m2 > 0) {
        constantValue = (-m1) + m2;
      }
    } else if (dimensionRatio <= 0f) {
      variables.add(variableA, -1);
      variables.add(variableB, 1);
      constantValue = m1;
    } else if (dimensionRatio >= 1) {
      variables.add(variableC, -1);
      variables.add(variableD, 1);
      constantValue = m2;
    } else {
      // For example, a ratio of 0.25 gives 0 = 0.75(A - B) + 0.25(D - C) - 0.75·m1 + 0.25·m2. The
      // constant is set only when a margin is positive.
      float ratio = 1 - dimensionRatio;
      variables.add(variableA, 1 * ratio);
      variables.add(variableB, -1 * ratio);
      variables.add(variableC, -1 * dimensionRatio);
      variables.add(variableD, 1 * dimensionRatio);
      if (m1 > 0 || m2 > 0) {
        constantValue = (-m1) * ratio + m2 * dimensionRatio;
      }
    }
    return this;
  }

  public ArrayRow createRowError(LinearSystem system, int i) {
    // The two error variables share index i with opposite signs, so the row can take up error in
    // either direction.
    variables.add(system.createErrorVariable(i, "ep"), 1);
    variables.add(system.createErrorVariable(i, "em"), -1);
    return this;
  }

  /**
   * Create a new row : target= variableA*(1-percent) + percent*variableB
   */
  public ArrayRow createRowLerp(SolverVariable target, SolverVariable variableA,
      SolverVariable variableB, float percent) {
    // For example, percent 0.25 gives target = 0.75·A + 0.25·B.
    variables.add(target, -1);
    variables.add(variableA, (1 - percent));
    variables.add(variableB, percent);

    return this;
  }

  /**
   * Create a new row : target= variableA + percent * (variableB - variableC)
   */
  public ArrayRow createRowBounded(SolverVariable target, SolverVariable variableA,
      SolverVariable variableB, SolverVariable variableC, float percent) {
    variables.add(target, -1);
    variables.add(variableA, 1);
    variables.add(variableB, percent);
    variables.add(variableC, -percent);
    return this;
  }

  /**
   * Make sure the constant is positive. Useful before trying to solve the system.
   */
  public void makeConstantPositive() {
    // Negating the constant and every coefficient together leaves the equation unchanged.
    if (constantValue < 0) {
      constantValue *= -1;
      variables.negate();
    }
  }


  /**
   * Pick a pivot variable from the system and pivot the row on it
   *
   * @param system Linear Solve system
   * @return true if no pivot variable was found
   */
  public boolean removeVariableFrom(LinearSystem system) {
    SolverVariable nextVariable = variables.pickPivot(system);
    boolean notFound;
    if (nextVariable == null) {
      notFound = true;
    } else {
      pivot(nextVariable);
      notFound = false;
    }
    // A row left with no terms is just variable = constant.
    if (variables.size == 0) {
      isSimpleDefinition = true;
    }
    return notFound;
  }

  @Override
  public SolverVariable pickLeavingVariable(LinearSystem system, boolean[] avoid) {
    return variables.pickLeavingVariable(avoid, null);
  }

  @Override
  public void updateFromRow(LinearSystem.Row value) {
    if (value instanceof ArrayRow) {
      ArrayRow row = (ArrayRow) value;
      // Only the terms are copied. The basic variable is cleared, and constantValue and
      // isSimpleDefinition keep their values.
      this.variable = null;
      this.variables.clear();
      for (int i = 0, count = row.variables.size; i < count; i++) {
        SolverVariable v = row.variables.getVariableAt(i);
        float value1 = row.variables.getValueAt(i);
        this.variables.addOrRemove(v, value1, true);
      }
    }
  }

  @Override
  public void updateFromFinalVariable(SolverVariable sv) {
    // Exponents 2 to 5 weigh 1e3, 1e6, 1e9 and 1e12. Any other exponent weighs 1. Each step up
    // outweighs the one below by a factor of 1000.
    float value = 1;

    if (sv.exponent != 1) {
      if (sv.exponent == 2) {
        value = 1000;
      } else if (sv.exponent == 3) {
        value = 1000000;
      } else if (sv.exponent == 4) {
        value = 1000000000;
      } else if (sv.exponent == 5) {
        value = (float) 1000000000 * 1000;
      }
    }

    variables.add(sv, value);
  }

  public ArrayRow addSingleError(SolverVariable error, int sign) {
    variables.add(error, sign);
    return this;
  }

  public void pivot(SolverVariable v) {
    // The old basic variable moves into the terms with coefficient -1, giving 0 = constant + terms
    // - variable.
    if (variable != null) {
      variables.add(variable, -1);
      variable = null;
    }

    // v is solved for, so every term is divided by minus its coefficient. For example, 0 = 6 - 2v
    // + 4x gives amount 2 and v = 3 + 2x. When amount is 1, the division is skipped.
    float amount = variables.removeVariable(v, true) * -1;
    variable = v;
    if (amount == 1) {
      return;
    }
    constantValue = constantValue / amount;
    variables.divide(amount);
  }

}

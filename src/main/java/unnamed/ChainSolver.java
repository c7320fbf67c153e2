/*
 * Turns each chain of linked widgets along one axis into rows of a LinearSystem. addChains picks
 * the axis data: for orientation 0 it reads the chain count s0 and array v0 with anchor offset 0,
 * and for any other value t0 and u0 with offset 2. It then calls a() on each head before the head
 * reaches j5.a or addChain. addChain reads the endpoints, weights and style already held in the
 * ChainHead and links every widget's begin anchor to its target. It then pins the chain's ends,
 * adds weight rows for the listed widgets and places the visible widgets by the packed, spread or
 * spread-inside style.
 */
package unnamed;

import java.util.ArrayList;

public class ChainSolver {

    public static void addChains(ConstraintWidgetContainer layout, LinearSystem system, int orientation) {
        int offset = 0;
        int chainsSize;
        ChainHead[] chains;
        // Anchors come in begin/end pairs at A[offset] and A[offset + 1], so offset 0 selects
        // indices 0 and 1 and offset 2 selects 2 and 3; every index used later in addChain depends
        // on this choice.
        if (orientation == 0) {
            offset = 0;
            chainsSize = layout.s0;
            chains = layout.v0;
        } else {
            offset = 2;
            chainsSize = layout.t0;
            chains = layout.u0;
        }
        // Only the first chainsSize entries are read; any slots after that count are ignored.
        for (int i = 0; i < chainsSize; i++) {
            ChainHead first = chains[i];
            first.a();
            // Fall back to the plain constraints when the optimized pass is off or declines the chain
            if (layout.u(4)) {
                if (!j5.a(layout, system, orientation, offset, first)) {
                    addChain(layout, system, orientation, offset, first);
                }
            } else {
                addChain(layout, system, orientation, offset, first);
            }
        }
    }

    /**
     * Works from the precomputed ChainHead: first and last bound the whole chain, and the visible
     * pair skip widgets whose s() is 8. head supplies the style from e0 or f0 and the bias from V
     * or W, and the listed widgets with their total drive the weight rows. Each anchor's solver
     * variable is its field i, and every row below is expressed on those variables.
     */
    public static void addChain(ConstraintWidgetContainer layout, LinearSystem system,
                                int orientation, int offset, ChainHead chainHead) {
        ConstraintWidget first = chainHead.a;
        ConstraintWidget last = chainHead.c;
        ConstraintWidget firstVisibleWidget = chainHead.b_3;
        ConstraintWidget lastVisibleWidget = chainHead.d;
        ConstraintWidget head = chainHead.e;
        float totalWeight = chainHead.k;
        ConstraintWidget listFirstWidget = chainHead.f;
        ConstraintWidget listLastWidget = chainHead.g;

        // True when the container's own behaviour on this axis, C[orientation], is WRAP_CONTENT;
        // extra rows then tie the chain's widgets to the container's begin and end anchors.
        boolean isWrapContent = layout.C[orientation] == ConstraintWidget.b.WRAP_CONTENT;

        // chain style: 0 spread, 1 spread inside, 2 packed
        boolean isChainSpread;
        boolean isChainSpreadInside;
        boolean isChainPacked;
        // The style comes only from head, so the whole chain follows whatever its head widget
        // holds. A value other than 0, 1 or 2 leaves all three flags false, and then only the
        // single-visible-widget case below still places the chain.
        if (orientation == 0) {
            isChainSpread = head.e0 == 0;
            isChainSpreadInside = head.e0 == 1;
            isChainPacked = head.e0 == 2;
        } else {
            isChainSpread = head.f0 == 0;
            isChainSpreadInside = head.f0 == 1;
            isChainPacked = head.f0 == 2;
        }

        // Add the strict equalities
        ConstraintWidget widget = first;
        boolean done = false;
        // Walks from first and stops at a widget whose end-anchor target belongs to a widget that
        // does not point its begin anchor back at the current one, so only mutually linked
        // neighbours count as the same chain.
        while (!done) {
            ConstraintAnchor begin = widget.A[offset];
            // Strength starts at 4 and drops to 1 in a wrap-content or packed chain. It then rises
            // to 6 for packed widgets other than first and firstVisibleWidget, and returns to 4
            // for spread chains in wrap-content. Example: in a packed chain the third widget ends
            // at 6 and the first at 1, while a spread-inside chain in wrap-content keeps 1.
            int beginStrength = 4;
            if (isWrapContent || isChainPacked) {
                beginStrength = 1;
            }
            int beginMargin = begin.b();
            // The target's own margin is added for every widget except first, so the gap between
            // two chained widgets counts the margins on both sides.
            if (begin.d_3 != null && widget != first) {
                beginMargin += begin.d_3.b();
            }
            if (isChainPacked && widget != first && widget != firstVisibleWidget) {
                beginStrength = 6;
            } else if (isChainSpread && isWrapContent) {
                beginStrength = 4;
            }
            if (begin.d_3 != null) {
                // Both calls use the same summed margin. The first uses strength 5 for the first
                // visible widget and 6 for the rest, and the call after them uses beginStrength as
                // chosen above.
                if (widget == firstVisibleWidget) {
                    // first view in a chain should have margins defined
                    system.b(begin.i, begin.d_3.i, beginMargin, 5);
                } else {
                    system.b(begin.i, begin.d_3.i, beginMargin, 6);
                }
                system.a(begin.i, begin.d_3.i, beginMargin, beginStrength);
            }
            if (isWrapContent) {
                // visibility 8 means the widget is gone
                if (widget.s() != 8
                        && widget.C[orientation] == ConstraintWidget.b.MATCH_CONSTRAINT) {
                    ConstraintAnchor constraintAnchor = widget.A[offset];
                    ConstraintAnchor constraintAnchor2 = widget.A[offset + 1];
                    system.b(constraintAnchor2.i, constraintAnchor.i, 0, 5);
                }
                // Each widget's begin, gone or not, is related to the container's begin anchor
                // with margin 0 at strength 6.
                ConstraintAnchor constraintAnchor = widget.A[offset];
                ConstraintAnchor constraintAnchor2 = layout.A[offset];
                system.b(constraintAnchor.i, constraintAnchor2.i, 0, 6);
            }

            // end is the target of this widget's end anchor; a null target ends the walk with this
            // widget as the last one handled.
            ConstraintAnchor end = widget.A[offset + 1].d_3;
            ConstraintWidget nextTarget = null;
            if (end != null) {
                ConstraintWidget nextWidget = end.b_3;
                if (nextWidget.A[offset].d_3 != null
                        && nextWidget.A[offset].d_3.b_3 == widget) {
                    nextTarget = nextWidget;
                }
            }
            if (nextTarget != null) {
                widget = nextTarget;
            } else {
                done = true;
            }
        }
        if (lastVisibleWidget != null) {
            // The row starts from lastVisibleWidget but uses last's end target, so trailing
            // widgets whose s() is 8 are bridged; the margin is negated because it is measured
            // back from the end side.
            ConstraintAnchor parentAnchor = last.A[offset + 1];
            if (parentAnchor.d_3 != null) {
                ConstraintAnchor begin = lastVisibleWidget.A[offset + 1];
                // last view in a chain should have margins defined
                system.c(begin.i, parentAnchor.d_3.i, -begin.b(), 5);
            }
        }
        if (isWrapContent) {
            // The container's end anchor is related to last's end anchor using last's end margin
            // at strength 6, the end-side counterpart of the per-widget begin rows above.
            ConstraintAnchor constraintAnchor = layout.A[offset + 1];
            ConstraintAnchor constraintAnchor2 = last.A[offset + 1];
            system.b(constraintAnchor.i, constraintAnchor2.i, constraintAnchor2.b(), 6);
        }

        // Equalize widget sizes
        ArrayList<ConstraintWidget> listedWidgets = chainHead.h;
        if (listedWidgets != null) {
            int widgetsCount = listedWidgets.size();
            if (widgetsCount > 1) {
                // total is chainHead.j when n is set and p is not, else the summed weight k. Rows
                // need at least two listed widgets, since each row pairs a widget with the
                // previous weighted widget.
                float total = (chainHead.n && !chainHead.p) ? chainHead.j : totalWeight;
                float position = 0;
                ConstraintWidget previousWidget = null;
                for (int i = 0; i < widgetsCount; i++) {
                    ConstraintWidget currentWidget = listedWidgets.get(i);
                    float currentPosition = currentWidget.g0[orientation];
                    // A negative value counts as weight 1 unless p is set; with p set, the widget
                    // gets a margin-0 row at strength 4 and never becomes previousWidget. Example
                    // with p false and values -1, 2, 0, 3: widget one acts as 1 and becomes
                    // previous, widget two adds a row with position 1 and weight 2, and widget
                    // three only gets its zero row. Widget four then adds a row pairing widget two
                    // (position 2) with weight 3.
                    if (currentPosition < 0) {
                        if (chainHead.p) {
                            system.a(currentWidget.A[offset + 1].i, currentWidget.A[offset].i, 0, 4);
                            continue;
                        }
                        currentPosition = 1;
                    }
                    if (currentPosition == 0) {
                        system.a(
                                currentWidget.A[offset + 1].i,
                                currentWidget.A[offset].i, 0, 6);
                    } else {
                        if (previousWidget != null) {
                            SolverVariable begin = previousWidget.A[offset].i;
                            SolverVariable end = previousWidget.A[offset + 1].i;
                            SolverVariable nextBegin = currentWidget.A[offset].i;
                            SolverVariable nextEnd = currentWidget.A[offset + 1].i;

                            // system.c() supplies the row, which row.a fills from the previous
                            // weight, the total, the current weight and both widgets' begin and
                            // end variables before system.a adds it.
                            ArrayRow row = system.c();
                            row.a(position, total, currentPosition, begin, end, nextBegin, nextEnd);
                            system.a(row);
                        }
                        previousWidget = currentWidget;
                        position = currentPosition;
                    }
                }
            }
        }

        // Packed chains, or any chain with one visible widget, are placed as one block between the
        // targets of first's begin and last's end anchors, using head's bias: V horizontally and W
        // otherwise. With a single visible widget its own anchors replace first's and last's.
        // Nothing is added if either outer target is missing.
        if (firstVisibleWidget != null
                && (firstVisibleWidget == lastVisibleWidget || isChainPacked)) {
            ConstraintAnchor first2 = first.A[offset];
            ConstraintAnchor last2 = last.A[offset + 1];
            SolverVariable begin = null;
            if (first.A[offset].d_3 != null) {
                begin = first.A[offset].d_3.i;
            }
            SolverVariable end = null;
            if (last.A[offset + 1].d_3 != null) {
                end = last.A[offset + 1].d_3.i;
            }
            if (firstVisibleWidget == lastVisibleWidget) {
                first2 = firstVisibleWidget.A[offset];
                last2 = firstVisibleWidget.A[offset + 1];
            }
            if (begin != null && end != null) {
                float bias = orientation == 0 ? head.V : head.W;
                int beginMargin = first2.b();
                int endMargin = last2.b();
                system.a(first2.i, begin, beginMargin, bias, end, last2.i, endMargin, 5);
            }
        } else if (isChainSpread && firstVisibleWidget != null) {
            // unique holds when j is positive and equals i, and it raises each row's strength from
            // 4 to 6. Example: j 3 with i 3 gives 6, while j 0 always gives 4.
            int chainSize = chainHead.j;
            boolean unique = chainSize > 0 && chainHead.i == chainSize;
            ConstraintWidget nextVisibleWidget;
            ConstraintWidget prevVisibleWidget = firstVisibleWidget;
            ConstraintWidget currentWidget = firstVisibleWidget;
            while (currentWidget != null) {
                nextVisibleWidget = currentWidget.i0[orientation]; // next widget
                while (nextVisibleWidget != null && nextVisibleWidget.s() == 8) {
                    // if it's GONE, we try to pick the next one
                    nextVisibleWidget = nextVisibleWidget.i0[orientation];
                }
                // A widget is placed only when another visible widget follows it or it is
                // lastVisibleWidget; the walk then continues from the next visible widget,
                // skipping gone ones.
                if (nextVisibleWidget != null || currentWidget == lastVisibleWidget) {
                    ConstraintAnchor first2 = currentWidget.A[offset];
                    SolverVariable begin = first2.i;
                    SolverVariable end = null;
                    if (first2.d_3 != null) {
                        end = first2.d_3.i;
                    }
                    // The begin side refers back to the previous visible widget's end anchor. For
                    // firstVisibleWidget it falls back to the target of first's begin anchor; that
                    // is null when first has no begin target, and then no row is added.
                    if (prevVisibleWidget != currentWidget) {
                        end = prevVisibleWidget.A[offset + 1].i;
                    } else if (currentWidget == firstVisibleWidget && prevVisibleWidget == currentWidget) {
                        end = null;
                        if (first.A[offset].d_3 != null) {
                            end = first.A[offset].d_3.i;
                        }
                    }
                    int beginMargin = first2.b();
                    int endMargin = currentWidget.A[offset + 1].b();
                    ConstraintAnchor next2;
                    SolverVariable nextBegin = null;
                    SolverVariable nextEnd;
                    if (nextVisibleWidget != null) {
                        next2 = nextVisibleWidget.A[offset];
                        nextBegin = next2.i;
                        nextEnd = currentWidget.A[offset + 1].i;
                    } else {
                        // Past the last visible widget the far reference is the target of last's
                        // end anchor, so gone widgets after it do not break the row.
                        next2 = last.A[offset + 1].d_3;
                        if (next2 != null) {
                            nextBegin = next2.i;
                        }
                        nextEnd = currentWidget.A[offset + 1].i;
                    }
                    if (next2 != null) {
                        endMargin += next2.b();
                    }
                    if (prevVisibleWidget != null) {
                        beginMargin += prevVisibleWidget.A[offset + 1].b();
                    }
                    if (begin != null && end != null && nextBegin != null && nextEnd != null) {
                        // On the first visible widget prevVisibleWidget is the widget itself, so
                        // the margin added just above is discarded and only the widget's own begin
                        // margin remains.
                        if (currentWidget == firstVisibleWidget) {
                            beginMargin = firstVisibleWidget.A[offset].b();
                        }
                        int strength = unique ? 6 : 4;
                        // Each row places the widget between its neighbours with ratio 0.5. The
                        // last visible widget uses only its own end margin, not the next target's
                        // margin that was added to endMargin.
                        system.a(begin, end, beginMargin, 0.5f, nextBegin, nextEnd,
                                currentWidget == lastVisibleWidget
                                        ? lastVisibleWidget.A[offset + 1].b() : endMargin,
                                strength);
                    }
                }
                if (currentWidget.s() != 8) {
                    prevVisibleWidget = currentWidget;
                }
                currentWidget = nextVisibleWidget;
            }
        } else if (isChainSpreadInside && firstVisibleWidget != null) {
            // Spread-inside rows go only to interior widgets, those that are neither first nor
            // last visible; the two outer ones are pinned to the chain's targets after the loop.
            int chainSize = chainHead.j;
            boolean unique = chainSize > 0 && chainHead.i == chainSize;
            ConstraintWidget nextVisibleWidget;
            ConstraintWidget prevVisibleWidget = firstVisibleWidget;
            ConstraintWidget currentWidget = firstVisibleWidget;
            while (currentWidget != null) {
                nextVisibleWidget = currentWidget.i0[orientation]; // next widget
                while (nextVisibleWidget != null && nextVisibleWidget.s() == 8) {
                    // if it's GONE, we try to pick the next one
                    nextVisibleWidget = nextVisibleWidget.i0[orientation];
                }
                if (currentWidget != firstVisibleWidget
                        && currentWidget != lastVisibleWidget && nextVisibleWidget != null) {
                    // A next widget that is lastVisibleWidget is treated as absent, so the
                    // interior widget's far reference becomes its own end anchor's target, and the
                    // walk ends after this widget.
                    if (nextVisibleWidget == lastVisibleWidget) {
                        nextVisibleWidget = null;
                    }
                    ConstraintAnchor first2 = currentWidget.A[offset];
                    SolverVariable begin = first2.i;
                    SolverVariable end = prevVisibleWidget.A[offset + 1].i;
                    int beginMargin = first2.b();
                    int endMargin = currentWidget.A[offset + 1].b();
                    ConstraintAnchor next2;
                    SolverVariable nextBegin;
                    SolverVariable nextEnd = null;
                    if (nextVisibleWidget != null) {
                        next2 = nextVisibleWidget.A[offset];
                        nextBegin = next2.i;
                        if (next2.d_3 != null) {
                            nextEnd = next2.d_3.i;
                        }
                    } else {
                        next2 = currentWidget.A[offset + 1].d_3;
                        nextBegin = null;
                        if (next2 != null) {
                            nextBegin = next2.i;
                        }
                        nextEnd = currentWidget.A[offset + 1].i;
                    }
                    if (next2 != null) {
                        endMargin += next2.b();
                    }
                    if (prevVisibleWidget != null) {
                        beginMargin += prevVisibleWidget.A[offset + 1].b();
                    }

                    int strength = unique ? 6 : 4;
                    if (begin != null && end != null && nextBegin != null && nextEnd != null) {
                        system.a(begin, end, beginMargin, 0.5f, nextBegin,
                                nextEnd, endMargin, strength);
                    }
                }
                if (currentWidget.s() != 8) {
                    prevVisibleWidget = currentWidget;
                }
                currentWidget = nextVisibleWidget;
            }
            // firstVisibleWidget and lastVisibleWidget are pinned at strength 5 to the targets of
            // first's begin and last's end anchors, the end with a negated margin. A single
            // visible widget is instead centred at 0.5 between both targets, and only when both
            // targets exist.
            ConstraintAnchor first2 = firstVisibleWidget.A[offset];
            ConstraintAnchor parentFirst = first.A[offset].d_3;
            ConstraintAnchor last2 = lastVisibleWidget.A[offset + 1];
            ConstraintAnchor parentLast = last.A[offset + 1].d_3;
            if (parentFirst != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.a(first2.i, parentFirst.i, first2.b(), 5);
                } else if (parentLast != null) {
                    system.a(first2.i, parentFirst.i, first2.b(), 0.5f, last2.i,
                            parentLast.i, last2.b(), 5);
                }
            }
            if (parentLast != null && firstVisibleWidget != lastVisibleWidget) {
                system.a(last2.i, parentLast.i, -last2.b(), 5);
            }
        }
        // Spread and spread-inside chains also get one overall row at 0.5 and strength 5, from the
        // first visible widget's begin target to the chain's end target. lastVisibleWidget is
        // dereferenced here, so it must be set whenever firstVisibleWidget is. When widgets follow
        // lastVisibleWidget, the end reference moves to the target of last's end anchor, or null
        // if last has none.
        if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null) {
            ConstraintAnchor first2 = firstVisibleWidget.A[offset];
            ConstraintAnchor last2 = lastVisibleWidget.A[offset + 1];
            SolverVariable begin = null;
            if (first2.d_3 != null) {
                begin = first2.d_3.i;
            }

            SolverVariable end = null;
            if (last2.d_3 != null) {
                end = last2.d_3.i;
            }
            if (last != lastVisibleWidget) {
                ConstraintAnchor last3 = last.A[offset + 1].d_3;
                end = last3 != null ? last3.i : null;
            }
            if (firstVisibleWidget == lastVisibleWidget) {
                first2 = firstVisibleWidget.A[offset];
                last2 = firstVisibleWidget.A[offset + 1];
            }
            if (begin != null && end != null) {
                int beginMargin = first2.b();
                int endMargin = (lastVisibleWidget != null ? lastVisibleWidget : last).A[offset + 1].b();
                system.a(first2.i, begin, beginMargin, 0.5f, end, last2.i, endMargin, 5);
            }
        }
    }
}

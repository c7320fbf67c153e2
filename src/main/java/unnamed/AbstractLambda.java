/*
 * Base for serializable Kotlin function objects whose toString() renders the lambda through
 * Kotlin's Reflection helper and passes the result through NullChecks.checkNotNullState before
 * returning it.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class AbstractLambda<R> implements FunctionBase<R>, Serializable {

    public AbstractLambda(int i) {
    }

    public String toString() {
        String renderLambdaToString = Reflection.renderLambdaToString(this);
        NullChecks.checkNotNullState(renderLambdaToString, "Reflection.renderLambdaToString(this)");
        return renderLambdaToString;
    }
}

/*
 * Contract for invoking a reflected member. It exposes the member, its parameters and return type,
 * and call runs it with an argument array, letting access, instantiation and invocation exceptions
 * reach the caller.
 */
package app.reflect.call;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberCaller {
    List getParameters();

    Member getMember();

    Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    Type getReturnType();
}

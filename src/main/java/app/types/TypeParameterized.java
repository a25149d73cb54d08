/*
 * Type element that exposes its type parameters as an ArrayList.
 */
package app.types;

import java.util.ArrayList;

public interface TypeParameterized extends TypeElement {
    ArrayList getTypeParameters();
}

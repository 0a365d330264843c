/*
 * Maps a reflected Field to whatever name string an implementation chooses.
 */
package app.ad.strategy;

import java.lang.reflect.Field;

public interface FieldNameResolver {
    String resolveFieldName(Field field);
}

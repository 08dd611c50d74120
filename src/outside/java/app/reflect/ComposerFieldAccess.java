package app.reflect;

import java.lang.reflect.Field;

/**
 * 持有 {@code ref} 和 {@code composers} 字段的 {@link Class} 和 {@link Field} 对象。
 */
public final class ComposerFieldAccess {

    public final Field refField;

    public final Class<?> refClass = f0.h_2.a_2.class;

    public final Field composersField;

    public final Class<?> composersClass = f0.h_2.b_2.class;

    /**
     * Throws NoSuchFieldException if either field is missing; getDeclaredField does not search
     * superclasses.
     */
    public ComposerFieldAccess() throws NoSuchFieldException {
        // Reading a static field makes the class initialize first.
        int initTrigger = f0.h_2.b_2.g;

        refField = f0.h_2.a_2.class.getDeclaredField("ref");
        // Needed before reading a field that is not public.
        refField.setAccessible(true);

        composersField = f0.h_2.b_2.class.getDeclaredField("composers");
        composersField.setAccessible(true);
    }
}

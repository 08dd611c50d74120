package app.reflect;

/**
 * Hook that performs no operations.
 */
public final class NoOpReflectionHook implements ReflectionHook {
}

package app.reflect;

/**
 * A hook that NoOpReflectionHook stands for; it holds no members.
 */
public interface ReflectionHook {
}

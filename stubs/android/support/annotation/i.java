package android.support.annotation;

/**
 * Stand-in for an annotation that the code imports under this name and that no served package
 * holds. It marks a method and does nothing else.
 */
public @interface i {
}

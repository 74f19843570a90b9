package app.transform;

/** The input a ResultTransformer turns into its result. */
public interface TransformInput {
}

package app.encoding;

/** Encoder field annotation (Firebase @Protobuf); not the app's class of the same name. */
public @interface EditorViewModel {
}

package app.widget;

/** The state passed to WindowCallbackBase.setActionModeStatus (no members are read). */
public interface ActionModeStatus {
}

package core;

/**
 * State the activity keeps beside its views. The app keeps nothing here: the member data lives in
 * the preferences and AppConfig.
 */
public final class ActivityState {
}

package prefs;

/**
 * Has no members; instances carry no state.
 */
public class SharedSettings {
}

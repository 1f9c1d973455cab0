package plugins;

/**
 * Has no members; instances carry no state.
 */
public class PluginHost {
}

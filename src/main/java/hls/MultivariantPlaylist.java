/*
 * Has no members; instances carry no state.
 */
package hls;

public class MultivariantPlaylist {
}

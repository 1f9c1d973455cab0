/*
 * Makes playlist parsers, either tied to a multivariant playlist and the previous media playlist,
 * or with no such filter.
 */
package hls;

import upstream.LoadableParser;

public interface PlaylistParserFactory {
    LoadableParser withFilter(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist);

    LoadableParser withoutFilter();
}

/*
 * Declares a pause indicator toggle, a state query and two state constants.
 */
package com.ralbevo.businesscompont.media;

public interface IVideoPlayView {
    int ON_SEEK = 10;
    int ON_PLAY = 11;

    void onShowPause(boolean show);

    int getState();
}

package com.valnoren.tnoapp;

import com.cooltechworks.views.ScratchTextView;

/**
 * Reveal callback for the scratch card. It holds the ScratchActivity it was created with.
 */
public class ScratchRevealListener implements ScratchTextView.a {

    public final ScratchActivity scratchActivity;


    public ScratchRevealListener(ScratchActivity scratchActivity) {
        this.scratchActivity = scratchActivity;

    }


}

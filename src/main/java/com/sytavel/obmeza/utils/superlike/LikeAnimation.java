package com.sytavel.obmeza.utils.superlike;

import java.util.List;

public interface LikeAnimation {
    /**
     * Get next frames of this animation.
     */
    List<LikeFrame> nextFrames(long timeDelta);

    /** Reset the animation to recycling use. */
    void reset();
}

/*
 * Stops a skeleton shimmer animation; toggleShimmer posts it to the UI thread when the loading
 * layout hides.
 */
package com.sytavel.obmeza.ui.leaderboard;

import com.facebook.shimmer.ShimmerFrameLayout;

class StopShimmerTask implements Runnable {
    final LeaderboardActivity activity;
final ShimmerFrameLayout layout;

StopShimmerTask(LeaderboardActivity activity, ShimmerFrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
        }

@Override
public void run() {
        layout.stopShimmer();
        }
}

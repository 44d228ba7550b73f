/*
 * Runs HomeActivity.uploadVideos when run; HomeActivity hands it to runOnUiThread on a
 * video-upload bus event.
 */
package com.sytavel.obmeza.ui;

class VideoUploadRunnable implements Runnable {
        final HomeActivity homeActivity;

        VideoUploadRunnable(HomeActivity HomeActivity) {
            this.homeActivity = HomeActivity;
        }

        @Override
        public void run() {
            homeActivity.uploadVideos();
        }
    }

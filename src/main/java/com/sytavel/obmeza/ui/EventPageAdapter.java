/*
 * Presents a bus EventMessage as a PageUri: its key becomes the landing page and its value the
 * source page, for HomeActivity's error logging.
 */
package com.sytavel.obmeza.ui;

import androidx.annotation.NonNull;

import com.selvenor.rxbus.EventMessage;

import page.PageUri;

class EventPageAdapter implements PageUri {

        final HomeActivity homeActivity;
        final EventMessage event;

        EventPageAdapter(HomeActivity HomeActivity, EventMessage EventMessage) {
            this.homeActivity = HomeActivity;
            this.event = EventMessage;
        }

        @Override
        public String getLandingPage() {
            return event.key;
        }

        @Override
        public String getFromPage() {
            return event.value;
        }

        /**
         * No-op, so getFromPage always returns the event's value.
         */
        @Override
        public void setFromPage(@NonNull String page) {
        }
    }

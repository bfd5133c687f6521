/*
 * Releases the bitmaps a notification task loaded once they are no longer needed.
 */
package com.elrotix.app.notification;

public interface Recyclable {
    void recycle();
}

// Stand-in for TakePhoto 4.x: only what this app calls.
package com.jph.takephoto.model;

/** The system picker is always used; this stand-in has no gallery of its own. */
public class TakePhotoOptions {

    public static class Builder {

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}

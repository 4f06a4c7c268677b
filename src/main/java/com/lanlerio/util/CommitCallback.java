package com.lanlerio.util;

/**
 * Handed along with a growth-value upload, to be told when it is committed.
 */
public interface CommitCallback {
}

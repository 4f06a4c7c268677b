package com.lanlerio.library.app;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.User;

/**
 * The application as the screens and services see it: the signed-in user and the chosen device.
 * (The user getter is getUser_2: an Application is a Context, whose getUser() gives its UserHandle.)
 */
public interface IAPP {

    User getUser_2();

    Device getCurrentDevice();
}

// Stand-in for the login kit's login screen controller (com.belrorix.loginkit.internal.ui, not served
// here). Sign-in is not rebuilt, so it shows nothing; LoginManagerImpl only holds it.
package com.belrorix.loginkit.internal.ui;

public class LoginUiController {
}

/*
 * Login kit component: the lifecycle component contract plus access to the login manager.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.LifecycleComponent;
import com.belrorix.loginkit.LoginManager2;

public interface LoginComponent extends LifecycleComponent {

  LoginManager2 getLoginManager();
}

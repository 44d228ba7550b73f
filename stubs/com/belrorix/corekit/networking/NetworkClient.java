// Stand-in for the login kit core's network client (com.belrorix.corekit.networking, not served here); the
// login kit only hands it around.
package com.belrorix.corekit.networking;

public class NetworkClient {
}

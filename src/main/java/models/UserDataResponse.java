package models;

import snapkit.SnapUserResult;

/**
 * The user-data reply of the social sign-in service's API, as the login kit reads it.
 */
public class UserDataResponse extends SnapUserResult {
}

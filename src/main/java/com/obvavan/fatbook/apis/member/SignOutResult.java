/*
 * Empty reply type for SessionApi.signOut and sleep.
 */
package com.obvavan.fatbook.apis.member;

public class SignOutResult {
}

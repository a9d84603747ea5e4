/*
 * Receives a request's flag and result lists positionally, or errorCancell when the user cancels
 * after an error.
 */
package com.zenberix.util;

import java.util.List;

public interface PermissionsListener{
    void callback( boolean isGranted, List<PermissionsBean> granted, List<PermissionsBean> unGranted, List<PermissionsBean> necessary, List<PermissionsBean> unNecessary);
    void errorCancell();
}

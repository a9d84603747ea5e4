/*
 * Receives a PermissionUtil request's outcome: sorted refusal lists on completion, or a cancel
 * chosen after an error.
 */
package net.calronix.lazy.permission;

import java.util.List;

public interface PermissionsListener {
    void callback(boolean isGrantedAll, List<PermissionsBean> refusedList,
                  List<PermissionsBean> noAskList,
                  List<PermissionsBean> refusedNecessaryList,
                  List<PermissionsBean> noAskNecessaryList);

    void errorCancell();
}

/*
 * Adds no fields, so these requests send only BaseParam's values.
 */
package net.calronix.lazy.repository.net.params;

public class PushFaceVerifyParam extends BaseParam {
}

package natives

import app.sdk.component.ComponentBase
import com.selviren.mobile.sdk.core.natives.permissions.b_2

/**
 * Handles permission requests of the Klarna SDK.
 */
class NativePermissionBridge : ComponentBase, b_2

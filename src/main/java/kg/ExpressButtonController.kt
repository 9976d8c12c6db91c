/*
 * Declares an internal class that implements ComponentBase and b_2 and adds no members.
 */
package kg

import com.selviren.mobile.sdk.core.natives.permissions.b_2
import app.sdk.component.ComponentBase

internal class ExpressButtonController : ComponentBase, b_2

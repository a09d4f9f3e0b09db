// Stand-in for the host platform: the icons of the parallel-stacks view, drawn plainly as a short sign.
package icons

import com.intellij.icons.AllIcons
import javax.swing.Icon

object PlatformDebuggerParallelStacksIcons {
  @JvmField val FitSelected: Icon = AllIcons.Sign("\u25CE")
}

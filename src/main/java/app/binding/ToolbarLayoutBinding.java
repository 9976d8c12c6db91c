/*
 * Bundles the root group, header, title, back and image buttons, toolbar and web view of a toolbar
 * screen into final fields. Both constructors fill the same seven fields. The title and web view
 * are stored as Object, so readers must cast them back before use.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

public final class ToolbarLayoutBinding {
  public final ViewGroup rootView;

  public final View header;

  public final Object toolbarTitle;

  public final View backButton;

  public final View imageButton;

  public final View toolbar;

  public final Object webView;

  /**
   * Accepts loosely typed views in field order, for callers that already hold them as View or
   * Object.
   */
  public ToolbarLayoutBinding(ViewGroup rootView, View header, Object toolbarTitle,
      View backButton, View imageButton, View toolbar, Object webView) {
    this.rootView = rootView;
    this.header = header;
    this.toolbarTitle = toolbarTitle;
    this.backButton = backButton;
    this.imageButton = imageButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Typed variant: here the header comes fifth, after the two buttons, instead of second, so
   * arguments must follow this order.
   */
  public ToolbarLayoutBinding(RelativeLayout rootView, TextView toolbarTitle,
      ImageView backButton, ImageButton imageButton, RelativeLayout header,
      Toolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
    this.backButton = backButton;
    this.imageButton = imageButton;
    this.header = header;
    this.toolbar = toolbar;
    this.webView = webView;
  }

}

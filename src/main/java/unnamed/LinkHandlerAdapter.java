package unnamed;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/** Hands the PDF view's link taps to the reader's LinkNavigator. */
public final class LinkHandlerAdapter implements LinkHandler {
    public final LinkNavigator navigator;

    public LinkHandlerAdapter(LinkNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void handleLinkEvent(LinkTapEvent event) {
        navigator.open(event.getLink());
    }
}

package unnamed;

public class WidgetLookup extends Widget{

    public static void fetchWidget(Font[] fonts){
        // interfaceCache must hold at least 198 entries, or this read throws.
        Widget w = interfaceCache[197];

    }

}

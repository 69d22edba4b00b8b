package unnamed;

public class WidgetLookup extends Widget{

    public static void fetchWidget(Font[] fonts){
        // widgets must hold at least 198 entries, or this read throws.
        Widget w = widgets[197];

    }

}

package widget.citysortlistview;
public class CityComparator {
}

package widget.citysortlistview;
public class CharacterParser {
 public static CharacterParser getInstance(){return null;}
}

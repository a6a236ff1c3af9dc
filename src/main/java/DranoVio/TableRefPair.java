package DranoVio;

/**
 * represents a table and its table reference objects
 * 
 *
 */
public class TableRefPair {
	public final TableReference ref;

	public final FromSource table;
	/**
	 * Both references are stored as given and cannot be replaced afterwards.
	 */
	public TableRefPair(FromSource table, TableReference ref){
		this.table=table;
		this.ref=ref;
	}
}

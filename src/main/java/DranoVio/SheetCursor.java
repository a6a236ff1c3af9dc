package DranoVio;

import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A row cursor over one sheet: receives the rows of XlsxSheetReader and hands them out one at a
 * time. Slot 0 of a row holds its 1-based row index, column N (1-based) is slot N.
 */
public class SheetCursor implements RowHandler
{
    private final XlsxSheetReader reader;
    private final String sheet;
    private final SheetDimension range;
    private final ReadOptions options;

    private final ArrayDeque<Object[]> rows = new ArrayDeque<Object[]>();
    private final ArrayDeque<Boolean> blanks = new ArrayDeque<Boolean>();
    private final ArrayList<ColumnDescriptor> columnTypes = new ArrayList<ColumnDescriptor>();
    private SheetDimension sheetDimension;
    private boolean buffered;
    private boolean emptyRow;
    private boolean finished;
    private int returned;
    private int skipLeft;

    /**
     * range: the range of a ranged table name or of the Dimension setting, which stands for the
     * sheet's own dimension; null for none.
     */
    SheetCursor(XlsxSheetReader reader, String sheet, SheetDimension range, ReadOptions options)
    {
        this.reader = reader;
        this.sheet = sheet;
        this.range = range;
        this.options = options;
        this.skipLeft = options.skipTop;
        this.columnTypes.add(new ColumnDescriptor(Types.INTEGER));
    }

    public void open() throws Exception
    {
        reader.openSheet(sheet, this);
    }

    public boolean hasNext() throws Exception
    {
        while (!finished)
        {
            if (rows.isEmpty() && !reader.hasMoreRows())
            {
                finished = true;
                break;
            }
            if (rows.isEmpty())
                continue;
            SheetDimension d = getDimension();
            int rowIndex = (Integer)rows.peek()[0];
            if (d != null && d.lastRow > 0 && rowIndex > d.lastRow)
            {
                finished = true;
                break;
            }
            // rows above the range (or the dimension) are no part of the table
            if (d != null && rowIndex < d.startRow)
            {
                rows.poll();
                blanks.poll();
                continue;
            }
            // skipTop passes over the data rows right after the first (header) row that holds cells.
            if (returned > 0 && skipLeft > 0 && !blanks.peek())
            {
                skipLeft--;
                rows.poll();
                blanks.poll();
                continue;
            }
            return true;
        }
        return false;
    }

    public Object[] next()
    {
        emptyRow = blanks.poll();
        if (!emptyRow)
            returned++;
        return rows.poll();
    }

    /** Whether the row last given by next() holds no cell. */
    public boolean isEmptyRow()
    {
        return emptyRow;
    }

    /** The range given when the sheet was opened, else the sheet's own dimension; null if neither. */
    public SheetDimension getDimension()
    {
        return range != null ? range : sheetDimension;
    }

    /**
     * The types the column styles give (the ColumnFormat scheme), slot 0 (RowId) int and 0
     * where a column has no style.
     */
    public ColumnDescriptor[] getColumnTypes()
    {
        return columnTypes.toArray(new ColumnDescriptor[0]);
    }

    public void close()
    {
        reader.closeAll();
    }

    @Override
    public void onRow(int rowIndex, boolean blank)
    {
        if (blank)
        {
            // A blank row is as wide as the other rows when they come as arrays.
            Object[] row = new Object[buffered && sheetDimension != null ? sheetDimension.endColumn + 1 : 1];
            row[0] = rowIndex;
            rows.add(row);
            blanks.add(Boolean.TRUE);
        }
    }

    @Override
    public void onValues(Object[] row)
    {
        rows.add(row);
        blanks.add(Boolean.FALSE);
    }

    @Override
    public void onDimension(int firstRow, int firstColumn, int lastRow, int lastColumn)
    {
        sheetDimension = new SheetDimension(firstColumn, lastColumn, firstRow, lastRow);
    }

    @Override
    public void onColumnType(int columnIndex, int sqlType)
    {
        while (columnTypes.size() <= columnIndex)
            columnTypes.add(new ColumnDescriptor(0));
        columnTypes.set(columnIndex, new ColumnDescriptor(sqlType));
    }

    @Override
    public void setBuffered(boolean buffered)
    {
        this.buffered = buffered;
    }
}

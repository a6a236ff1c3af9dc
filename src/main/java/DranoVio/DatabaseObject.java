/*
 * Base for named database objects that act as expressions, holding a name, an alias, a nullable
 * flag and optional column metadata. Subclasses override getSchema and getParent to place the
 * object, and getQualifiedName and getType build on those. Both defaults return null, so a bare
 * object has an unqualified name and an unknown type. Metadata is carried over when expressions
 * are copied and is the source for the document-name and caption lookups.
 */
package DranoVio;

public abstract class DatabaseObject extends Expression implements NamedObject, Reference
{
    private final String name;
    private final String alias;
    private final boolean nullable;
    private ColumnMetadata metadata;
    
    protected DatabaseObject(final String name, final String alias, final boolean nullable) {
        this.name = name;
        this.alias = alias;
        this.nullable = nullable;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getAlias() {
        return this.alias;
    }
    
    public TableSource getSchema() {
        return null;
    }
    
    public String getSchemaName() {
        final TableSource schema = this.getSchema();
        if (schema != null) {
            return schema.getName();
        }
        return null;
    }
    
    /**
     * For example, a schema qualified as "db" and the name "c" give "db.c". With no schema, or a
     * schema whose qualified name is empty, no dot is added. A null name falls back to the alias,
     * and when both are null only the schema part and its dot remain.
     */
    public String getQualifiedName() {
        final StringBuffer sb = new StringBuffer();
        final TableSource schema = this.getSchema();
        if (schema != null) {
            sb.append(schema.getQualifiedName());
        }
        if (sb.length() > 0) {
            sb.append(".");
        }
        if (this.getName() != null) {
            sb.append(this.getName());
        }
        else if (this.getAlias() != null) {
            sb.append(this.getAlias());
        }
        return sb.toString();
    }
    
    public Expression getParent() {
        return null;
    }
    
    public boolean isSystem() {
        return false;
    }
    
    public boolean isVisible() {
        return true;
    }
    
    /**
     * The type comes from the parent expression, and without a parent it is unknown.
     */
    public TypedValue getType() {
        final Expression parent = this.getParent();
        if (parent != null) {
            return parent.resolveType();
        }
        return TypedValue.unknown();
    }
    
    public Expression getOwner() {
        return null;
    }
    
    public boolean isNullable() {
        return this.nullable;
    }
    
    public ColumnMetadata getMetadata() {
        return this.metadata;
    }
    
    public void setMetadata(final ColumnMetadata metadata) {
        this.metadata = metadata;
    }
    
    public void accept(final ExpressionVisitor visitor) throws Exception {
        visitor.visit(this);
    }
    
    @Override
    protected void copyFrom(final Expression source) {
        // Only metadata is copied, because name, alias and nullable are final and set by the
        // constructor; the source must be a DatabaseObject or the cast throws ClassCastException.
        this.metadata = ((DatabaseObject)source).metadata;
    }
    
    public abstract boolean matchesName(final String p0);

    /** The name of the column in the document (the sheet's header), from the metadata. */
    public String getDocName() {
        return this.metadata == null ? null : this.metadata.getAttributes().get("DocName");
    }

    /** The caption the column is shown with, from the metadata. */
    public String getCaption() {
        return this.metadata == null ? null : this.metadata.getAttributes().get("Caption");
    }
}

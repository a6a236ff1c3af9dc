/*
 * Holds a fixed, in-memory set of script texts for each provider: system-table scripts under names
 * ending in .RSD and procedure scripts under names ending in .RSB, plus a list of metadata rows
 * per provider. The static initializer builds both maps once, when the class loads, and registers
 * only the provider key EXCEL. Callers get an instance through forProvider or forExcel, which
 * point its fields at the shared table and list for that key. getScript, hasScript and
 * getScriptNames then read that table, and upper-case the name so that lookups ignore case.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ExcelSchemaRegistry {
    /**
     * Maps an upper-case provider name to that provider's script table, whose keys are upper-case
     * script file names and whose values are the script text. It is filled once in the static
     * initializer, and EXCEL is the only key.
     */
    private static Hashtable<String, Hashtable<String, String>> scriptsByProvider;
    /**
     * Maps the same upper-case provider key to its metadata rows. It is built by initMetadata,
     * which the static initializer calls, so it exists before any static method can read it.
     */
    private static Hashtable<String, List<String[]>> metadataByProvider;

    /**
     * Default for each instance: an empty table. It stays in place when forProvider gets an
     * unknown provider, so lookups then return null and getScriptNames returns an empty array.
     */
    private Hashtable<String, String> scripts = new Hashtable<String, String>();
    /**
     * Default empty metadata list, kept for unknown providers; for EXCEL, forProvider replaces it
     * with the shared list from metadataByProvider.
     */
    private List<String[]> metadata = new ArrayList<String[]>();

    static {
        // Created before the provider entry is added, so the script table can be registered first
        // and filled afterwards.
        scriptsByProvider = new Hashtable<String, Hashtable<String, String>>();

        // Builds metadataByProvider inside the same class initialization, so the map exists before
        // forProvider can read from it.
        initMetadata();

        String providerName = "Excel";
        // The key is upper-cased here and in every lookup method, so "Excel", "excel" and "EXCEL"
        // all resolve to the same entry.
        String providerKey = providerName.toUpperCase();
        Hashtable<String, String> scripts = new Hashtable<String, String>();
        // The empty table is stored before it is filled; the map holds this same object, so the
        // puts below are visible through scriptsByProvider without a second put.
        scriptsByProvider.put(providerKey, scripts);

        String script = null;
        // Each entry below pairs an upper-case file name with a script. SYS_CALL, SYS_SPPARAMS and
        // SYS_SPS all push utiladoFileBasedOperationCaller and differ only in the operationName
        // they set first: CallProcedure, ListProcedureParams or ListProcedures.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_call\" description=\"This is a system table which allows you call a stored procedure. Normally you do not use this table directly.\"><input name=\"*\" description=\"The query we want to execute.\" /><output name=\"*\" description=\"The query result.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"CallProcedure\" /><rsb:push op=\"utiladoFileBasedOperationCaller\" /></rsb:script>";
        scripts.put("SYS_CALL.RSD",	script);
        // The connection test declares ExcelFile as its only input and calls
        // exceladoTestConnection with its output bound to toout.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\"><input name=\"ExcelFile\" desc=\"The name of the Excel file to connect.\" /></rsb:info><rsb:call op=\"exceladoTestConnection\" out=\"toout\" /></rsb:script>";
        scripts.put("SYS_CONNECT.RSD",	script);
        // SYS_DATA picks an operation by request method. GET pushes exceladoSelect, while MERGE,
        // Post and DELETE push exceladoExecuteOperation with operation set to UpdateRow, AppendRow
        // or DeleteRow. DELETE also sets count to 1. RowId is the key attribute and Table is a
        // required input.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_data\" description=\"This is a system table which provides data from the specified Excel spreadsheet. Normally you do not use this table directly. It is used when you access data from custom lists.\"><attr name=\"RowId\" desc=\"Name of the item being passed in.\" key=\"true\" /><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"Table\" desc=\"The name of the table.\" required=\"true\" /></rsb:info><rsb:check attr=\"_input.RowId\"><rsb:set attr=\"_input.RowId\" value=\"[_input.RowId]\" /></rsb:check><rsb:script method=\"GET\"><rsb:push op=\"exceladoSelect\" input=\"_input\" ignoreprefix=\"excel\" /></rsb:script><rsb:script method=\"MERGE\"><rsb:set attr=\"_input.operation\" value=\"UpdateRow\" /><rsb:push op=\"exceladoExecuteOperation\" input=\"_input\" output=\"outi\" /></rsb:script><rsb:script method=\"Post\"><rsb:set attr=\"_input.operation\" value=\"AppendRow\" /><rsb:push op=\"exceladoExecuteOperation\" input=\"_input\" output=\"outi\" /></rsb:script><rsb:script method=\"DELETE\"><rsb:set attr=\"_input.operation\" value=\"DeleteRow\" /><rsb:set attr=\"_input.count\" value=\"1\" /><rsb:push op=\"exceladoExecuteOperation\" input=\"_input\" output=\"outi\" /></rsb:script></rsb:script>";
        scripts.put("SYS_DATA.RSD",	script);
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_disconnect\" description=\"This is a system table that allows you to disconnect a connection.\"></rsb:info><rsb:call op=\"exceladoCloseConnection\" /></rsb:script>";
        scripts.put("SYS_DISCONNECT.RSD",	script);
        // Declares the index columns returned by coreListIndexes; IsUnique and IsPrimary are typed
        // boolean, and TableName is the filter input.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>";
        scripts.put("SYS_INDEXES.RSD",	script);
        // This entry uses the api prefix and namespace instead of rsb; its one declared column is
        // SchemaName, and it pushes exceladoListSchemas.
        script = "<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/other?v1\"><api:info title=\"sys_schemas\" desc=\"Lists the datasets for the specified project.\">                                       />     <attr name=\"SchemaName\" desc=\"The name of the schema.\" /></api:info><api:push op=\"exceladoListSchemas\" /></api:script>";
        scripts.put("SYS_SCHEMAS.RSD",	script);
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_ProcedureParameters\" description=\"This is a system table that provides a list of available parameters for a specified procedure.\"></rsb:info><rsb:set attr=\"operationName\" value=\"ListProcedureParams\" /><rsb:push op=\"utiladoFileBasedOperationCaller\" /></rsb:script>";
        scripts.put("SYS_SPPARAMS.RSD",	script);
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_sps\" description=\"This lists the available procedures.\"><input name=\"procedureName\" description=\"The name of procedures\" /><output name=\"*\" description=\"The parameter of procedures.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"ListProcedures\" /><rsb:push op=\"utiladoFileBasedOperationCaller\" /></rsb:script>";
        scripts.put("SYS_SPS.RSD",	script);
        // Columns come from exceladoListColumns; each row bound to column is pushed. IsKey and
        // IsReadOnly are typed boolean.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tablecolumns\" description=\"This scripts lists the table columns.\"><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" /><attr name=\"SystemDataType\" desc=\"The datatype of the column.\" /><attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" /><attr name=\"Description\" desc=\"The description of the column.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table to describe.\" /></rsb:info><rsb:call op=\"exceladoListColumns\" out=\"column\"><rsb:push item=\"column\" /></rsb:call></rsb:script>";
        scripts.put("SYS_TABLECOLUMNS.RSD",	script);
        // SYS_TABLES dispatches on method: GET calls exceladoListTables, POST calls exceladoCreate
        // and DELETE calls exceladoDrop, and each pushes the items returned under the name table.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tables\" description=\"This is a system table which provides a list of tables.\"><attr name=\"Id\" /><attr name=\"SchemaName\" /><attr name=\"CatalogName\" /><attr name=\"Type\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"TableType#\" /></rsb:info><rsb:script method=\"GET\"><rsb:call op=\"exceladoListTables\" out=\"table\"><rsb:push item=\"table\" /></rsb:call></rsb:script><rsb:script method=\"POST\"><rsb:call op=\"exceladoCreate\" out=\"table\"><rsb:push item=\"table\" /></rsb:call></rsb:script><rsb:script method=\"DELETE\"><rsb:call op=\"exceladoDrop\" out=\"table\"><rsb:push item=\"table\" /></rsb:call></rsb:script></rsb:script>";
        scripts.put("SYS_TABLES.RSD", script);
        // CreateSchema declares TableName as its only required input and hands all the work to
        // coreCreateSchema.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateSchema\" description=\"Generates a schema file that defines the structure of data within an Excel resource, including table layouts, column types, and metadata. This is typically used to initialize or validate workbook content against a defined schema.\"><input name=\"TableName\" description=\"Specifies the logical name of the Excel dataset to be exposed as a table, which also determines the name of the resulting schema file (.rsd). This name acts as both an identifier for the resource and the basis for schema generation.\" required=\"True\" /><input name=\"URI\" description=\"Provides the Uniform Resource Identifier (URI) pointing to the Excel data source. This input is deprecated, as the URI is now derived automatically from the TableName parameter. It remains for backward compatibility.\" /><input name=\"FileName\" description=\"Defines the target name for the schema file to be generated, including the .rsd extension. The exact location is controlled by the Location connection property, which should point to the desired output directory.\" /><input name=\"FileStream\" description=\"Represents a writable output stream where the generated schema content will be saved. This is used as an alternative to the FileName parameter when LocalFolderPath is not specified. Useful in environments where writing to disk is restricted.\" streamoutput=\"true\" /><output name=\"Result\" description=\"Indicates the result of the schema creation process. It returns either Success if the operation completed without errors, or Failure if an issue was encountered during execution.\" /><output name=\"FileData\" description=\"Contains the raw schema file data in binary form when the FileName input is not specified. This allows clients to handle the file contents directly in memory without writing to disk.\" /></rsb:info><rsb:push op=\"coreCreateSchema\" /></rsb:script>";
        scripts.put("CREATESCHEMA.RSB", script);
        // CreateWorksheet copies file and sheet into global, copies columnnames only when it is
        // supplied, always sets overwrite to true, and passes the connection's version only when
        // one is set. It then calls exceladoCreate with global as input and pushes a row whose
        // file and sheet are taken from the excel: prefixed results.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateWorksheet\" description=\"Creates a new worksheet within a specified Excel workbook. If the target workbook does not already exist, this procedure will create the workbook first and then add the new worksheet.\"><input name=\"file\" description=\"The full file path to the target Excel workbook where the new worksheet will be created. If the file does not exist, it will be generated during the operation.\" required=\"true\" other:ispath=\"true\" /><input name=\"sheet\" description=\"The desired name for the new worksheet to be added within the Excel workbook. The name must be unique within the workbook to avoid naming conflicts.\" default=\"sheet1\" required=\"true\" /><input name=\"columnnames\" description=\"Comma-separated list of column headers to include in the new worksheet. Each name in the list must not contain any white space characters. Format: Column1, Column2, Column3.\" /><output name=\"file\" description=\"Returns the name of the Excel workbook that was modified or created during the procedure execution. This helps confirm the destination file that was affected.\" /><output name=\"sheet\" description=\"Returns the final name of the worksheet that was created within the workbook. This can differ from the original input if a naming conflict required the system to rename the worksheet.\" /></rsb:info><rsb:set attr=global.file value=\"[_input.file]\" /><rsb:set attr=global.sheet value=\"[_input.sheet]\" /><rsb:check attr=\"_input.columnnames\"><rsb:set attr=global.columnnames value=\"[_input.columnnames]\" /></rsb:check><rsb:set attr=global.overwrite value=\"true\" /><rsb:check attr=_connection.version><rsb:set attr=\"global.version\" value=\"[_connection.version]\" /></rsb:check><rsb:call op=\"exceladoCreate\" input=global output=\"out\"><rsb:set attr=\"file\" value=\"[excel:file]\" /><rsb:set attr=\"sheet\" value=\"[excel:sheet]\" /><rsb:push /></rsb:call></rsb:script>";
        scripts.put("CREATEWORKSHEET.RSB", script);
        // FreezePanes copies file, sheet and freezeposition into global, adds version from the
        // connection when present, calls exceladoFreeze and pushes the out item. All three inputs
        // are marked required.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"FreezePanes\" description=\"Locks specific rows and/or columns in an Excel worksheet so they remain visible while a user scrolls through the rest of the data. This feature enhances readability and is used for header rows or important reference columns in large datasets.\"><input name=\"file\" description=\"The full path to the Excel workbook file where the freeze operation will be performed. This should include the file name and extension, such as C:\\Reports\\SalesData.xlsx.\" required=\"true\" other:ispath=\"true\" /><input name=\"sheet\" description=\"The name of the worksheet within the specified Excel file where the freeze panes operation will take place. The name must match an existing worksheet in the workbook.\" default=\"sheet1\" required=\"true\" /><input name=\"freezeposition\" description=\"Specifies the top-left cell that defines the freeze panes region. All rows above and columns to the left of this cell will remain visible when scrolling. To remove any existing freeze, set this value to 'UnFreeze'.\" required=\"true\" /><output name=\"result\" description=\"Returns the status of the operation, indicating whether the freeze panes action was successfully applied or if it failed during execution.\" /></rsb:info><rsb:set attr=global.file value=\"[_input.file]\" /><rsb:set attr=global.sheet value=\"[_input.sheet]\" /><rsb:set attr=global.freezeposition value=\"[_input.freezeposition]\" /><rsb:check attr=_connection.version><rsb:set attr=\"global.version\" value=\"[_connection.version]\" /></rsb:check><rsb:call op=\"exceladoFreeze\" input=global output=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>";
        scripts.put("FREEZEPANES.RSB", script);
        // The access-token procedure copies AccessType, Scope and AccessToken into OAuthParam
        // attributes, each only when that input is present. It then sets operation to
        // GetOAuthAccessToken, calls utiladoCloudOAuth with ignoreprefix ggl and pushes each toout
        // item.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Fetches the OAuth Access Token, which is used to authenticate and authorize API calls made to Excel.\"><input name=\"Other_Options\" description=\"Other options to control behavior of OAuth.\" /><input name=\"Cert\" description=\"Path for a personal certificate .pfx file. Only available for OAuth 1.0.\" other:ispath=\"true\" /><input name=\"Cert_Password\" description=\"Personal certificate password. Only available for OAuth 1.0.\" /><input name=\"AuthToken\" description=\"The request token returned by GetOAuthAuthorizationUrl. Available only for OAuth 1.0.\" /><input name=\"AuthKey\" description=\"The request secret key returned by GetOAuthAuthorizationUrl. Available only for OAuth 1.0.\" /><input name=\"AuthSecret\" description=\"This field is deprecated. Please use AuthKey going forward.\" /><input name=\"Sign_Method\" description=\"The signature method used to calculate the signature for OAuth 1.0.\" values=\"HMAC-SHA1,PLAINTEXT\" default=\"HMAC-SHA1\" /><input name=\"GrantType\" description=\"Authorization grant type. Only available for OAuth 2.0.\" values=\"CODE,PASSWORD,CLIENT,REFRESH\" /><input name=\"Post_Data\" description=\"The post data to submit, if any.\" /><input name=\"AuthMode\" description=\"The type of authentication mode to use.\" values=\"APP, WEB\" default=\"WEB\" /><input name=\"Verifier\" description=\"The verifier code returned by the data source after permission for the app to connect has been granted.  WEB AuthMode only.\" /><input name=\"Scope\" description=\"The scope of access to the APIs.  By default, access to all APIs used by this data provider will be specified.\" /><input name=\"CallbackURL\" description=\"This field determines where the response is sent. \" /><input name=\"Prompt\" description=\"This field indicates the prompt to present the user. It accepts one of the following values: NONE, CONSENT, SELECT ACCOUNT. The default is SELECT_ACCOUNT, so a given user will be prompted to select the account to connect to. If it is set to CONSENT, the user will see a consent page every time, even if they have previously given consent to the application for a given set of scopes. Lastly, if it is set to NONE, no authentication or consent screens will be displayed to the user.\" default=\"SELECT_ACCOUNT\" /><input name=\"AccessType\" description=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to ONLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\" /><input name=\"State\" description=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to Google authorization server and back. Uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The authentication token returned from Google. This can be used in subsequent calls to other operations for this particular service.\" /><output name=\"OAuthAccessTokenSecret\" description=\"The OAuth access token secret.\" /><output name=\"OAuthRefreshToken\" description=\"A token that may be used to obtain a new access token.\" /><output name=\"ExpiresIn\" description=\"The remaining lifetime on the access token.\" /><output name=\"*\" description=\"Other outputs that may be returned by the data source.\" /></rsb:info><rsb:check attr=\"_input.AccessType\"><rsb:set attr=\"OAuthParam:access_type\" value=\"[_input.AccessType]\" /></rsb:check><rsb:check attr=\"_input.Scope\"><rsb:set attr=\"OAuthParam:scope\" value=\"[_input.Scope]\" /></rsb:check><rsb:check attr=\"_input.AccessToken\"><rsb:set attr=\"OAuthParam:access_token\" value=\"[_input.AccessToken]\" /></rsb:check><rsb:set attr=\"operation\" value=\"GetOAuthAccessToken\" /><rsb:call op=\"utiladoCloudOAuth\" out=\"toout\" ignoreprefix=\"ggl\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>";
        scripts.put("GETOAUTHACCESSTOKEN.RSB", script);
        // Same call as the access-token entry, but it copies only AccessType and Scope, sets
        // response_type to CODE and uses the operation GetOAuthAuthorizationURL.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Retrieves the OAuth Authorization URL, allowing the client to direct the user's browser to the authorization server and initiate the OAuth process.\"><input name=\"Cert\" description=\"Path for a personal certificate .pfx file. Only available for OAuth 1.0.\" other:ispath=\"true\" /><input name=\"Cert_Password\" description=\"Personal certificate password. Only available for OAuth 1.0.\" /><input name=\"Sign_Method\" description=\"The signature method used to calculate the signature for OAuth 1.0.\" values=\"HMAC-SHA1,PLAINTEXT\" default=\"HMAC-SHA1\" /><input name=\"Scope\" description=\"The scope of access to the APIs.  By default, access to all APIs used by this data provider will be specified.\" /><input name=\"CallbackURL\" description=\"The URL the user will be redirected to after authorizing your application.\" /><input name=\"Prompt\" description=\"This field indicates the prompt to present the user. It accepts one of the following values: NONE, CONSENT, SELECT ACCOUNT. The default is SELECT_ACCOUNT, so a given user will be prompted to select the account to connect to. If it is set to CONSENT, the user will see a consent page every time, even if they have previously given consent to the application for a given set of scopes. Lastly, if it is set to NONE, no authentication or consent screens will be displayed to the user.\" default=\"SELECT_ACCOUNT\" /><input name=\"AccessType\" description=\"This field indicates if your application needs to access a Google API when the user is not present at the browser. This parameter defaults to ONLINE. If your application needs to refresh access tokens when the user is not present at the browser, then use OFFLINE. This will result in your application obtaining a refresh token the first time your application exchanges an authorization code for a user.\" /><input name=\"State\" description=\"This field indicates any state that may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the Google authorization server and back. Possible uses include redirecting the user to the correct resource in your site, using nonces, and mitigating cross-site request forgery.\" /><input name=\"Other_Options\" description=\"Other options to control the behavior of OAuth.\" /><input name=\"*\" /><output name=\"AuthToken\" description=\"The authorization token, passed into the GetOAuthAccessToken stored procedure.\" /><output name=\"AuthKey\" description=\"The authorization key, passed into the GetOAuthAccessToken stored procedure.\" /><output name=\"AuthSecret\" description=\"This field is deprecated. Use AuthKey going forward.\" /><output name=\"URL\" description=\"The URL to complete user authentication.\" /></rsb:info><rsb:check attr=\"_input.AccessType\"><rsb:set attr=\"OAuthParam:access_type\" value=\"[_input.AccessType]\" /></rsb:check><rsb:check attr=\"_input.Scope\"><rsb:set attr=\"OAuthParam:scope\" value=\"[_input.Scope]\" /></rsb:check><rsb:set attr=\"response_type\" value=\"CODE\" /><rsb:set attr=\"Operation\" value=\"GetOAuthAuthorizationURL\" /><rsb:call op=\"utiladoCloudOAuth\" out=\"toout\" ignoreprefix=\"ggl\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>";
        scripts.put("GETOAUTHAUTHORIZATIONURL.RSB", script);
        // Refresh reuses the GetOAuthAccessToken operation through utiladoCloudOAuth, with
        // grant_type fixed to REFRESH and authmode fixed to WEB; OAuthRefreshToken is its only
        // required input.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes an expired OAuth Access Token to maintain continuous authenticated access to Excel resources without requiring reauthorization from the user.\"><input name=\"OAuthRefreshToken\" description=\"The refresh token returned from the original authorization code exchange.\" required=\"true\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The authentication token returned from the data source. This can be used in subsequent calls to other operations for this particular service.\" /><output name=\"OAuthRefreshToken\" description=\"The authentication token returned from the data source. This can be used in subsequent calls to other operations for this particular service.\" /><output name=\"ExpiresIn\" description=\"The remaining lifetime on the access token.\" /></rsb:info><rsb:set attr=\"grant_type\" value=\"REFRESH\" /><rsb:set attr=\"authmode\" value=\"WEB\" /><rsb:set attr=\"Operation\" value=\"GetOAuthAccessToken\" /><rsb:call op=\"utiladoCloudOAuth\" out=\"toout\" ignoreprefix=\"ggl\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>";
        scripts.put("REFRESHOAUTHACCESSTOKEN.RSB", script);
        // This entry and the next two are marked other:ishidden and each pushes a core operation;
        // the two license entries share coreInstallLicense and differ only in their declared
        // inputs.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
        scripts.put("SYS_ACTIVATELICENSE.RSB", script);
        // CacheType lists All, Tables, Views, TableColumns, Procedures and ProcedureParameters as
        // its allowed values; Name narrows the clearing to one table or procedure.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>";
        scripts.put("SYS_CLEARMETADATACACHE.RSB", script);
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
        scripts.put("SYS_INSTALLTRIALLICENSE.RSB", script);
        // Marked internal, this entry declares one extension column, NextPageToken, a string of
        // size 255, and runs no operation.
        script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>";
        scripts.put("SYS_EXTENSIONCOLUMNS.RSD",	script);
    }

    /**
     * Private, so instances come only from forProvider or forExcel.
     */
    private ExcelSchemaRegistry() {}

    /**
     * The argument is a script file name such as sys_tables.rsd. Null or empty input returns null
     * without touching the table. Otherwise the name is upper-cased, so sys_tables.rsd finds
     * SYS_TABLES.RSD; an unknown name also returns null.
     */
    public String getScript(String provider) {
        String script = null;

        if (provider == null || provider.length() <= 0) {
            return script;
        }

        String key = provider.toUpperCase();

        // containsKey guards the get; Hashtable stores no null values, so a null result from this
        // method means only that the name is absent or blank.
        if (scripts.containsKey(key)) {
            script = scripts.get(key);
        }

        return script;
    }

    /**
     * Returns the instance's list itself, not a copy. For EXCEL that is the one list stored in
     * metadataByProvider, so every registry for that provider sees the same rows; initColumns adds
     * none, so it is empty.
     */
    public List<String[]> getMetadata() {
        return metadata;
    }

    /**
     * True only when getScript finds text, so null, empty and unknown names all give false.
     */
    public boolean hasScript(String provider) {
        return getScript(provider) != null;
    }

    /**
     * Builds an array of every key in this instance's table. The order follows Hashtable
     * enumeration, not the order of the puts in the static initializer. For an unknown provider
     * the array has length zero.
     */
    public String[] getScriptNames() {
        String[] names;

        // The array is sized from size() before the keys are walked; no method changes a table
        // after class initialization, so the count matches the number of keys enumerated.
        Enumeration e = scripts.keys();
        names = new String[scripts.size()];

        int i = 0;
        while (e.hasMoreElements()) {
            names[i++] = (String)e.nextElement();
        }

        return names;
    }

    /**
     * Shortcut for forProvider with "Excel", the one registered provider name.
     */
    public static ExcelSchemaRegistry forExcel() throws ExcelException {
        return forProvider("Excel");
    }

    /**
     * Upper-cases the name, so any casing of Excel returns true; a null name throws
     * NullPointerException from toUpperCase.
     */
    public static boolean supportsProvider(String providerName) {
        String key = providerName.toUpperCase();
        return scriptsByProvider.containsKey(key);
    }

    /**
     * Returns a new instance on every call. When the upper-cased key is registered, the instance's
     * fields are pointed at the shared table and list for that key, with no copy made. Otherwise
     * the instance keeps its empty defaults, so forProvider("Other") yields a registry with no
     * scripts, not null. A null name throws NullPointerException.
     */
    public static ExcelSchemaRegistry forProvider(String providerName) throws ExcelException {
        String key = providerName.toUpperCase();
        ExcelSchemaRegistry reg = new ExcelSchemaRegistry();

        if (scriptsByProvider.containsKey(key)) {
            reg.scripts = scriptsByProvider.get(key);
            // metadataByProvider holds an entry for every key in scriptsByProvider, EXCEL being
            // the only one, so this get does not return null here.
            reg.metadata = metadataByProvider.get(key);
        }

        return reg;
    }

    /**
     * Registers one empty, mutable list under EXCEL and passes it to initColumns to fill.
     */
    private static void initMetadata() {
        ArrayList<String[]> columns;
        String key;

        metadataByProvider = new Hashtable<String, List<String[]>>();

        key = "Excel".toUpperCase();
        columns = new ArrayList<String[]>();
        // The list is put into the map before initColumns runs; any rows added there land in the
        // stored list, because it is the same object.
        metadataByProvider.put(key, columns);
        initColumns(columns);
    }

    // No metadata entries are registered; the list stays empty.
    private static void initColumns(List<String[]> columns) {}
}

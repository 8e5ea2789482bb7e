/*
 * Builds one signed XML verification record for each pending row of the local poverka table and
 * uploads it over HTTP. getResult runs XMLSignVerifyThread, whose executeOne loads the private key
 * and walks the matching rows. For each row it copies the columns into this object's fields, and
 * createSampleDocument then reads those fields to build the DOM, so the fields must be filled
 * before it is called. After that, signDoc adds an enveloped signature, prepareLogXML turns the
 * result into docSignedContent, and verifyDoc checks the signature before the bytes are sent.
 * SendcryptoData can resend whatever docSignedContent the latest signing left.
 */
package ru.fendafen.uppa.kryptopro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xpath.XPathAPI;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.fendafen.uppa.DBHelper;
import ru.fendafen.uppa.MainActivity;
import ru.fendafen.uppa.R;
import ru.fendafen.uppa.bluetooth.BtConnection;
import ru.fendafen.uppa.ui.application.uppa;
import ru.fendafen.uppa.utils.Logger;

public class XMLSignVerifyExample extends XMLData
{

    final String LOG_TAG = "myLogs";
    DBHelper dbHelper;
    Integer inumm, inummi;
    private File file;
    private FileOutputStream fout = null;
    String[] sdatameansmi1, sdatameansmi2, sdatameansmi3, sdatameansmieta;
    /**
     * Readings taken from the logpov rows of the current poverka row; executeOne copies them into
     * the temperature, pressure, humidity and other fields.
     */
    String stempwater, stempair, svlagn, sdavl;
    /**
     * Bytes of the most recently signed document; both upload paths write them as the request
     * body, so they are only meaningful after a signing pass.
     */
    private byte[] docSignedContent;
    /**
     * Per-record values that createSampleDocument turns into elements; executeOne overwrites them
     * for every row. isEmpty is called on sstickernum (when iai is 1) and on sdiapazon, so those
     * two must be non-null when the document is built.
     */
    String suuid = "", smitypenumber = "", smanufacturenum = "", setalon = "", smanufactureyear = "", smodification = "", sdocTitle = "", smetrologist = "", sdiapazon = "",
            stemperature = "", sstickernum = "", smiowner = "", svrfdate = "", svaliddate = "", sother = "", sreasons = "", suuids = "";
    /**
     * iai equal to 1 selects the applicable branch and adds validDate, and any other value
     * produces inapplicable with reasons; isignpass and isignmi become "true" only when exactly 1.
     */
    Integer iai = 0, isignpass = 0, isignmi = 0, isiteid = 0;
    /**
     * A null pressure or humidity is written as "0" in the conditions block rather than left
     * empty.
     */
    String spressure = "", shymidity = "", snumprot = "";
    private String filename;
    private File folderToSave;
    private OutputStreamWriter osw = null;

    /**
     * The adapter passed to XMLData later supplies the context for the database and the key alias
     * and password used by load.
     */
    public XMLSignVerifyExample(ContainerAdapter containerAdapter) {
        super(containerAdapter);
    }

    @Override
    public void getResult(FinalListener finalListener) throws Exception {
        // A fresh worker per call, so each call reruns the whole query and upload loop.
        XMLSignVerifyThread xmlSignVerifyThread = new XMLSignVerifyThread();
        xmlSignVerifyThread.addFinalListener(finalListener);
        // The listener is attached before the thread is handed to getThreadResult, so it is in
        // place when the run finishes.
        getThreadResult(xmlSignVerifyThread);
    }

    // Создание xml документа со сведениями о поверке СИ
    @Override
    protected org.w3c.dom.Document createSampleDocument() throws ParserConfigurationException, FileNotFoundException
    {
        // Public documents directory; the protocol zip named after snumprot is read from here.
        File folderToSaveDoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        DocumentBuilderFactory dbf = createDocFactory();
        DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
        Document document = documentBuilder.newDocument();

        // create the root element
        Element rootElement = document.createElementNS("urn://fgis-arshin.gost.ru/module-verifications/app/2020-06-19", "app:application");
        // Children are created with plain createElement under app: and gost: names, so these
        // declarations on the root are what bind those prefixes in the serialized text.
        rootElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app", "urn://fgis-arshin.gost.ru/module-verifications/app/2020-06-19");
        rootElement.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gost", "urn://fgis-arshin.gost.ru/module-verifications/import/2020-06-19");
        document.appendChild(rootElement);

        Element record = document.createElement("app:record");
        // externalUID carries the uuid column of the current poverka row.
        record.setAttributeNS("", "app:externalUID", suuid);
        // The newline text nodes are part of the document, and after canonicalization they are
        // part of the signed content too, so adding or removing them changes the digest.
        record.appendChild(document.createTextNode("\n"));

            Element append = document.createElement("app:append");
            append.appendChild(document.createTextNode("\n"));

                Element rec = document.createElement("app:rec");
                rec.appendChild(document.createTextNode("\n"));

                Element mitypeNumber = document.createElement("gost:mitypeNumber");
                mitypeNumber.appendChild(document.createTextNode(smitypenumber));

                Element manufactureNum = document.createElement("gost:manufactureNum");
                manufactureNum.appendChild(document.createTextNode(smanufacturenum));

                // manufactureYear is optional: when the year column is null no element is built,
                // and the check below must match this one so a null element is never appended.
                Element manufactureYear = null;
                if(smanufactureyear != null) {
                    manufactureYear = document.createElement("gost:manufactureYear");
                    manufactureYear.appendChild(document.createTextNode(smanufactureyear));
                }

                Element modification = document.createElement("gost:modification");
                modification.appendChild(document.createTextNode(smodification));

                Element singleMI = document.createElement("gost:singleMI");
                singleMI.appendChild(document.createTextNode("\n"));
                singleMI.appendChild(mitypeNumber);
                singleMI.appendChild(document.createTextNode("\n"));
                singleMI.appendChild(manufactureNum);
                singleMI.appendChild(document.createTextNode("\n"));
                if(smanufactureyear != null) {
                    singleMI.appendChild(manufactureYear);
                    singleMI.appendChild(document.createTextNode("\n"));
                }
                singleMI.appendChild(modification);
                singleMI.appendChild(document.createTextNode("\n"));

                Element miInfo = document.createElement("gost:miInfo");
                miInfo.appendChild(document.createTextNode("\n"));
                miInfo.appendChild(singleMI);
                miInfo.appendChild(document.createTextNode("\n"));
                rec.appendChild(miInfo);
                rec.appendChild(document.createTextNode("\n"));

                Element signCipher = document.createElement("gost:signCipher");
                // The sign cipher comes from the static BtConnection.sSignCipher, not from the
                // row, so every record in a run carries the same value.
                signCipher.appendChild(document.createTextNode(BtConnection.sSignCipher));
                rec.appendChild(signCipher);
                rec.appendChild(document.createTextNode("\n"));

                Element miOwner = document.createElement("gost:miOwner");
                miOwner.appendChild(document.createTextNode(smiowner));
                rec.appendChild(miOwner);
                rec.appendChild(document.createTextNode("\n"));

                Element vrfDate = document.createElement("gost:vrfDate");
                vrfDate.appendChild(document.createTextNode(svrfdate));
                rec.appendChild(vrfDate);
                // validDate is written right after vrfDate only for applicable results; svaliddate
                // is still computed for every row.
                if(iai == 1) {
                    rec.appendChild(document.createTextNode("\n"));
                    Element validDate = document.createElement("gost:validDate");
                    validDate.appendChild(document.createTextNode(svaliddate));
                    rec.appendChild(validDate);
                }
                rec.appendChild(document.createTextNode("\n"));

                Element type = document.createElement("gost:type");
                // type and calibration are fixed values, the same for every record.
                type.appendChild(document.createTextNode("2"));
                rec.appendChild(type);
                rec.appendChild(document.createTextNode("\n"));

                Element calibration = document.createElement("gost:calibration");
                calibration.appendChild(document.createTextNode("false"));
                rec.appendChild(calibration);
                rec.appendChild(document.createTextNode("\n"));

                if(iai == 1) {
                    Element applicable = document.createElement("gost:applicable");
                    // stickerNum is added only when non-empty and then comes before signPass
                    // inside applicable.
                    if(!sstickernum.isEmpty()) {
                        Element stickernum = document.createElement("gost:stickerNum");
                        stickernum.appendChild(document.createTextNode(sstickernum));
                        applicable.appendChild(document.createTextNode("\n"));
                        applicable.appendChild(stickernum);
                    }
                    Element signPass = document.createElement("gost:signPass");
                    // String.valueOf on the comparison yields the literal "true" or "false"; for
                    // example, a sign_pass of 0 gives "false".
                    signPass.appendChild(document.createTextNode(String.valueOf(isignpass == 1)));
                    Element signMi = document.createElement("gost:signMi");
                    signMi.appendChild(document.createTextNode(String.valueOf(isignmi == 1)));
                    applicable.appendChild(document.createTextNode("\n"));
                    applicable.appendChild(signPass);
                    applicable.appendChild(document.createTextNode("\n"));
                    applicable.appendChild(signMi);
                    applicable.appendChild(document.createTextNode("\n"));
                    rec.appendChild(applicable);
                } else {
                    Element inapplicable = document.createElement("gost:inapplicable");
                    Element reasons = document.createElement("gost:reasons");
                    reasons.appendChild(document.createTextNode(sreasons));
                    inapplicable.appendChild(document.createTextNode("\n"));
                    inapplicable.appendChild(reasons);
                    inapplicable.appendChild(document.createTextNode("\n"));
                    rec.appendChild(inapplicable);
                }
                rec.appendChild(document.createTextNode("\n"));

                Element docTitle = document.createElement("gost:docTitle");
                docTitle.appendChild(document.createTextNode(sdocTitle));
                rec.appendChild(docTitle);
                rec.appendChild(document.createTextNode("\n"));

                Element metrologist = document.createElement("gost:metrologist");
                // The metrologist element is filled from BtConnection.sPoveritel; the smetrologist
                // field is not read here.
                metrologist.appendChild(document.createTextNode(BtConnection.sPoveritel));

                rec.appendChild(metrologist);
                rec.appendChild(document.createTextNode("\n"));

                // means holds a single mieta entry whose number is the etalon column.
                Element means = document.createElement("gost:means");

                Element mieta = document.createElement("gost:mieta");

                Element number = document.createElement("gost:number");
                number.appendChild(document.createTextNode(setalon));

                mieta.appendChild(document.createTextNode("\n"));
                mieta.appendChild(number);
                mieta.appendChild(document.createTextNode("\n"));

                means.appendChild(document.createTextNode("\n"));

            Element mis = document.createElement("gost:mis");
            mis.appendChild(document.createTextNode("\n"));
            means.appendChild(mieta);
            means.appendChild(document.createTextNode("\n"));
            rec.appendChild(means);
            rec.appendChild(document.createTextNode("\n"));

            Element conditions = document.createElement("gost:conditions");

            // Архив протокола кладётся в документ в виде base64
            String file_name_zip = "arshin"+snumprot+".zip";
            // The path is built from snumprot; for example, "15" gives arshin15.zip. A missing
            // file throws FileNotFoundException out of this method and ends the whole row loop in
            // executeOne.
            InputStream inputStream = new FileInputStream(folderToSaveDoc + "/" + file_name_zip);
            byte[] bufferzip = new byte[8192];
            int bytesReadzip;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                // Copies the zip in 8 KB chunks; an IOException mid-read is only printed, and the
                // bytes read so far are still encoded.
                while ((bytesReadzip = inputStream.read(bufferzip)) != -1) {
                    output.write(bufferzip, 0, bytesReadzip);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The whole archive becomes a single Base64 text node inside gost:content.
            String encodedStringzip = Base64.encodeToString(output.toByteArray(), 11);
            Element protocol = document.createElement("gost:protocol");
            // mimetype and filename describe the embedded archive, and filename repeats the name
            // the bytes were read from.
            protocol.setAttributeNS("", "gost:mimetype", "application/zip");
            protocol.setAttributeNS("", "gost:filename", file_name_zip);
            Element content = document.createElement("gost:content");
            content.appendChild(document.createTextNode(encodedStringzip));
            protocol.appendChild(document.createTextNode("\n"));
            protocol.appendChild(content);
            protocol.appendChild(document.createTextNode("\n"));

            Element temperature = document.createElement("gost:temperature");
            // Each of the four conditions falls back to the text "0" when its source field is
            // null.
            if(stemperature != null)
                temperature.appendChild(document.createTextNode(stemperature));
            else
                temperature.appendChild(document.createTextNode("0"));
            Element pressure = document.createElement("gost:pressure");
            if(spressure != null)
                pressure.appendChild(document.createTextNode(spressure));
            else
                pressure.appendChild(document.createTextNode("0"));
            Element hymidity = document.createElement("gost:hymidity");
            if(shymidity != null)
                hymidity.appendChild(document.createTextNode(shymidity));
            else
                hymidity.appendChild(document.createTextNode("0"));
            Element other = document.createElement("gost:other");
            if(sother != null)
                other.appendChild(document.createTextNode(sother));
            else
                other.appendChild(document.createTextNode("0"));

            // conditions is appended before protocol even though protocol was built first, so the
            // element order in rec is conditions, then protocol.
            conditions.appendChild(document.createTextNode("\n"));
            conditions.appendChild(temperature);
            conditions.appendChild(document.createTextNode("\n"));
            conditions.appendChild(pressure);
            conditions.appendChild(document.createTextNode("\n"));
            conditions.appendChild(hymidity);
            conditions.appendChild(document.createTextNode("\n"));
            conditions.appendChild(other);
            conditions.appendChild(document.createTextNode("\n"));
            rec.appendChild(conditions);
            rec.appendChild(document.createTextNode("\n"));

            rec.appendChild(protocol);
            rec.appendChild(document.createTextNode("\n"));

            // brief_procedure with characteristics appears only when the diap column is non-empty.
            if(!sdiapazon.isEmpty()) {
                Element brief_procedure = document.createElement("gost:brief_procedure");
                Element characteristics = document.createElement("gost:characteristics");
                characteristics.appendChild(document.createTextNode(sdiapazon));
                brief_procedure.appendChild(document.createTextNode("\n"));
                brief_procedure.appendChild(characteristics);
                brief_procedure.appendChild(document.createTextNode("\n"));
                rec.appendChild(brief_procedure);
            }

            Element additional = document.createElement("gost:additional_info");
            // The link is the static server base plus a fixed path with the row's uuids value as
            // the uid query parameter.
            additional.appendChild(document.createTextNode(BtConnection.sServerPhoto + "/results/viewdata.php?uid=" + suuids));
            rec.appendChild(additional);
            rec.appendChild(document.createTextNode("\n"));

            append.appendChild(rec);
            append.appendChild(document.createTextNode("\n"));

            record.appendChild(append);
            record.appendChild(document.createTextNode("\n"));

        // Nesting is finished from the inside out: rec into append, append into record, and record
        // into the root.
        rootElement.appendChild(document.createTextNode("\n"));
        rootElement.appendChild(record);
        rootElement.appendChild(document.createTextNode("\n"));

        return document;
    }

    @Override
    protected void signDoc(Document doc, PrivateKey privateKey, X509Certificate x509, String sigAlgUrn, String digAlgUrn) throws Exception {
        // The empty string is the base URI passed to the signature.
        XMLSignature sig = new XMLSignature(doc, "", sigAlgUrn);
        Element anElement = doc.getDocumentElement();
        // The Signature element is appended as the last child of the root, which is what makes it
        // enveloped.
        anElement.appendChild(sig.getElement());
        Transforms transforms = new Transforms(doc);
        // The enveloped transform drops the Signature element itself from the digest, and
        // canonicalization with comments then normalizes the rest, so the signature does not
        // invalidate its own digest.
        transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
        transforms.addTransform(Transforms.TRANSFORM_C14N_WITH_COMMENTS);
        // The empty reference URI covers the whole document.
        sig.addDocument("", transforms, digAlgUrn);
        // The certificate is embedded in KeyInfo; verifyDoc reads it back from there.
        sig.addKeyInfo(x509);
        // Signing computes the digests and the signature value, so it must come after the element
        // is attached and the reference is added.
        sig.sign(privateKey);
    }

    private Element getSignature(Document doc) throws Exception {
        // A throwaway element that binds the ds prefix to the XML-DSig namespace, so the XPath
        // below can resolve ds:Signature.
        Element namespaceContext =
                doc.createElementNS(null, "namespaceContext");
        namespaceContext.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ds",
                "http://www.w3.org/2000/09/xmldsig#");

        // Returns the first ds:Signature found anywhere in the document.
        return (Element) XPathAPI.selectSingleNode(doc, "//ds:Signature[1]", namespaceContext);
    }

    @Override
    protected boolean verifyDoc(Document doc) throws Exception {
        Element sigElement = getSignature(doc);
        // The check uses the certificate embedded by signDoc, so a true result means the content
        // matches the key of that certificate.
        XMLSignature signature = new XMLSignature(sigElement, "");
        KeyInfo ki = signature.getKeyInfo();

        X509Certificate certKey = ki.getX509Certificate();
        if (certKey == null) {
            // Without an embedded certificate there is nothing to check against, so verification
            // fails with an exception.
            throw new Exception("There are no information about public key.");
        }

        return signature.checkSignatureValue(certKey);
    }

    private class XMLSignVerifyThread extends ThreadExecuted {

        @Override
        protected void executeOne() throws Exception {
            // A new helper for each run; it is used both for reading rows and for updateIDarsh.
            dbHelper = new DBHelper(containerAdapter.getContext());
            inumm = 0;
            inummi = 0;
            String selectedStoreType = KeyStoreType.currentType();
            // Loads the key store of the selected type with the adapter's alias and password;
            // askPinInDialog is passed along to the loading step.
            load(askPinInDialog,
                    selectedStoreType,
                    containerAdapter.getClientAlias(),
                    containerAdapter.getClientPassword()
            );
            // Without a private key, the run logs a message and returns before any row is read.
            if (getPrivateKey() == null) {
                Logger.log(uppa.getContext().getResources().getString(R.string.keynotfound));
                return;
            }
            Logger.log(uppa.getContext().getResources().getString(R.string.createxml));
            final SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Selects every row with process = 1 for the current user; the user id is concatenated
            // into the SQL text.
            Cursor c3 = database.rawQuery("select * from poverka where process = 1 AND userid = " + MainActivity.idUser, null);
            // An empty result skips the loop, so nothing is built or sent.
            if (c3.moveToFirst()) {
                int idInd = c3.getColumnIndex("_id");
                int uuidInd = c3.getColumnIndex("uuid");
                int tipInd = c3.getColumnIndex("tip");
                int mapInd = c3.getColumnIndex("modification");
                int zavnomInd = c3.getColumnIndex("zavnum");
                int yearInd = c3.getColumnIndex("year");
                int fioInd = c3.getColumnIndex("fio");
                int datetime1Ind = c3.getColumnIndex("datetime1");
                int datenextInd = c3.getColumnIndex("datenext");
                int manInd = c3.getColumnIndex("metodika");
                int aiiaInd = c3.getColumnIndex("applicableinapplicable");
                int stickernumInd = c3.getColumnIndex("sticker_num");
                int signpassInd = c3.getColumnIndex("sign_pass");
                int signmiInd = c3.getColumnIndex("sign_mi");
                int reasonsInd = c3.getColumnIndex("reasons");
                int diapazonInd = c3.getColumnIndex("diap");
                int etalonInd = c3.getColumnIndex("etalon");
                int uuidsInd = c3.getColumnIndex("uuids");
                int numprotInd = c3.getColumnIndex("numprot");
                do {
                    // Each logpov row overwrites the four reading fields, so the last row wins; if
                    // there are none, the fields keep whatever an earlier poverka row set.
                    Cursor c1 = database.rawQuery("select * from logpov where poverka = " + c3.getString(idInd), null);
                    if (c1.moveToFirst()) {
                        int tempwaterInd = c1.getColumnIndex("tempwater");
                        int tempairInd = c1.getColumnIndex("tempair");
                        int vlagnInd = c1.getColumnIndex("vlagn");
                        int davlInd = c1.getColumnIndex("davl");
                        do {
                            stempwater = c1.getString(tempwaterInd);
                            stempair = c1.getString(tempairInd);
                            svlagn = c1.getString(vlagnInd);
                            sdavl = c1.getString(davlInd);
                        } while (c1.moveToNext());
                    }
                    iai = c3.getInt(aiiaInd);
                    suuid = c3.getString(uuidInd);
                    smitypenumber = c3.getString(tipInd);
                    smanufacturenum = c3.getString(zavnomInd);
                    smanufactureyear = c3.getString(yearInd);
                    smodification = c3.getString(mapInd);
                    sdocTitle = c3.getString(manInd);
                    smetrologist = c3.getString(manInd);
                    sdiapazon = c3.getString(diapazonInd);
                    // Air temperature becomes the temperature, davl the pressure and vlagn the
                    // humidity, and the water temperature goes into other behind a localized
                    // label, as "<label> 21.5".
                    stemperature = stempair;
                    spressure = sdavl;
                    shymidity = svlagn;
                    sother = uppa.getContext().getResources().getString(R.string.temperwater) + " " + stempwater;
                    smiowner = c3.getString(fioInd);
                    suuids = c3.getString(uuidsInd);
                    snumprot = c3.getString(numprotInd);
                    sreasons = c3.getString(reasonsInd);
                    sstickernum = c3.getString(stickernumInd);
                    isignpass = c3.getInt(signpassInd);
                    isignmi = c3.getInt(signmiInd);
                    setalon = c3.getString(etalonInd);
                    // Dates are stored as dd.MM.yyyy and rewritten as yyyy-MM-dd; an unparsable
                    // value in either column throws ParseException and stops the loop, even for
                    // rows where validDate is not written.
                    Date vrfDate = new SimpleDateFormat("dd.MM.yyyy").parse(c3.getString(datetime1Ind));
                    Date validDate = new SimpleDateFormat("dd.MM.yyyy").parse(c3.getString(datenextInd));
                    svrfdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(vrfDate);
                    svaliddate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(validDate);

                    Document doc = createSampleDocument();

                    // The defaults are the 2001 URNs. The 2012 short type replaces only the
                    // signature URN and keeps this digest URN, while the 2012 long type replaces
                    // both with the 512-bit pair.
                    String xmlSignAlgorithmUrn = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102001-gostr3411";
                    String xmlDigestAlgorithmUrn = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr3411";

                    if (providerType.equals(AlgorithmSelector.DefaultProviderType.pt2012Short)) {
                        xmlSignAlgorithmUrn = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102012-gostr34112012-256";

                    } else if (providerType.equals(AlgorithmSelector.DefaultProviderType.pt2012Long)) {
                        xmlSignAlgorithmUrn = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34102012-gostr34112012-512";
                        xmlDigestAlgorithmUrn = "urn:ietf:params:xml:ns:cpxmlsec:algorithms:gostr34112012-512";
                    }

                    // Подписание xml документа
                    Logger.log("Подписание XML документа...");
                    signDoc(
                            doc,
                            getPrivateKey(),
                            getCertificate(),
                            xmlSignAlgorithmUrn,
                            xmlDigestAlgorithmUrn);

                    // The serialized bytes are captured after signing, so the upload carries the
                    // Signature element.
                    docSignedContent = prepareLogXML(doc);

                    // A failed check throws, which ends the loop, and rows after this one are not
                    // processed.
                    if (verifyDoc(doc)) {
                        // The local _id is kept so the server's id can be written back to this
                        // row.
                        String sIDArsh = c3.getString(idInd);
                        try {
                        URL url = new URL("https://fgis.gost.ru/fundmetrology/cm/api/applications");
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // Read timeout is 10 s and connect timeout 15 s.
                        conn.setReadTimeout(10000);
                        conn.setConnectTimeout(15000);
                        conn.setRequestMethod("GET");
                        // The bearer token comes from the static BtConnection.sToken.
                        conn.setRequestProperty("Authorization", "Bearer " + BtConnection.sToken);
                            conn.setRequestProperty("Content-Type", "application/xml");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);

                            // Opening the output stream connects and sends the body, so the later
                            // connect() call has no further effect.
                            OutputStream os = conn.getOutputStream();
                            Logger.log(uppa.getContext().getResources().getString(R.string.podpsend));
                            os.write(docSignedContent);
                            os.flush();
                        os.close();

                        conn.connect();
                        int responseCode=conn.getResponseCode();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Only a 200 response is read and parsed; any other code leaves the row
                        // unchanged.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            byte[] buffer = new byte[8192];
                            int bytesRead;

                            while ((bytesRead = is.read(buffer)) != -1) {
                                baos.write(buffer, 0, bytesRead);
                            }

                                byte[] data = baos.toByteArray();
                                String resultString = new String(data, StandardCharsets.UTF_8);
                                // The response body is expected to be a JSON object with an "id"
                                // string.
                                JSONObject reader = new JSONObject(resultString);
                                String sID = reader.getString("id");
                                if (sID != null) {
                                    // Stores the server id against the local row together with the
                                    // value 2.
                                    dbHelper.updateIDarsh(sIDArsh, sID, 2);
                                }
                        }
                        conn.disconnect();
                        } catch (MalformedURLException e) {
                        String resultString = "MalformedURLException:" + e.getMessage();
                    } catch (IOException e) {
                        String resultString = uppa.getContext().getResources().getString(R.string.check_internet);
                    } catch (Exception e) {
                        String resultString = "Exception:" + e.getMessage();
                        }
                    }
                    else
                        throw new Exception("Invalid signature.");
                } while (c3.moveToNext());
            }
        }
    }

    /**
     * Background task that sends docSignedContent once to the same endpoint and shows a toast when
     * it finishes.
     */
    class SendcryptoData extends AsyncTask<String, Void, String> {
        /**
         * Holds the decoded response or an error text during doInBackground.
         */
        String resultString = null;

        SendcryptoData() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The outer try also catches anything thrown while the inner catch blocks build their
            // messages, and only prints it.
            try {
            try {
                URL url = new URL("https://fgis.gost.ru/fundmetrology/cm/api/applications");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Authorization", "Bearer " + BtConnection.sToken);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setDoOutput(true);
                conn.setDoInput(true);

                OutputStream os = conn.getOutputStream();
                Logger.log(uppa.getContext().getResources().getString(R.string.podpsend));
                os.write(docSignedContent);
                os.flush();
                os.close();

                conn.connect();
                int responseCode=conn.getResponseCode();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // As in the row loop, only a 200 response body is read and parsed as JSON.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[8192];
                int bytesRead;

                while ((bytesRead = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }

                byte[] data = baos.toByteArray();
                    resultString = new String(data, StandardCharsets.UTF_8);
                JSONObject reader = new JSONObject(resultString);
                    String sid = reader.getString("id");
                }

                conn.disconnect();

            } catch (MalformedURLException e) {
                resultString = "MalformedURLException:" + e.getMessage();
            } catch (IOException e) {
                resultString = uppa.getContext().getResources().getString(R.string.check_internet);
            } catch (Exception e) {
                resultString = "Exception:" + e.getMessage();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is null on every path, so onPostExecute always receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // The same toast is shown whether the send succeeded or failed.
            Toast.makeText(uppa.getContext(), uppa.getContext().getResources().getString(R.string.kryptosend), Toast.LENGTH_SHORT).show();
        }
    }
}

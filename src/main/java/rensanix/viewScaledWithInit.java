/*
 * Loads one day's 24 hourly records for a station, merges a separately loaded table of scaled
 * parameters into them, and lets the user browse, edit and upload the results. readRensanix or
 * readCompactRensanix fills theRensanix[0..23]. readScaledParameters fills theScaledData and
 * derives theValues, theDescrStr and theTypeEs from it. upDateRensanix then turns those arrays
 * into per-hour parameter objects, and saveParameters packs those objects back into theScaledData.
 * lastActive selects the hour that is painted, clicked and edited, and numRensanix bounds it.
 * Every upload to the socket uses the same framing: a name header, the name, a skipped reply, a
 * record-count header, the payload in 128-byte records, and a final skipped reply.
 */
package rensanix;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import steam.ChMouseDown;
import steam.ChPrintable;
import steam.alphaButton;
import steam.chActionDown;
import steam.chOneApple;
import steam.postScriptGraphicsString;
import steam.steamAltNameButton;
import steam.steamButton;
import steam.steamDateButton;
import steam.steamMatrixButton;
import steam.steamPosIntHorizButton;
import steam.steamPrintButton;

/**
 * Applet showing one day's 24 hourly rensanix for a station. Users scale parameters, draw
 * profiles and send results over a socket in 128-byte records.
 */
public  class viewScaledWithInit extends chOneApple implements Runnable, ChPrintable, ChMouseDown {
    GregorianCalendar myCal;
    GregorianCalendar myCalb;

    Image ionoImage = null;

    /**
     * Set by readCompactRensanix and cleared by readRensanix. It selects the compact path layout
     * in saveParameters and readScaledParameters.
     */
    boolean compactData = false;

    public String cdDrive = null;

    /**
     * Prefix for compact paths. readCompactRensanix replaces it with a relative form or a drive
     * form, depending on the cdDrive parameter.
     */
    public String compactBase = "e:/compactData/";

    /**
     * Counter placed in each uploaded profile file name, so successive uploads in one session get
     * different names.
     */
    int numProfilesSaved = 0;

    postScriptGraphicsString pg;

    String errorMessage2 = null;

    /**
     * Fallback record bytes, cached from the first successful fallback download. Later missing
     * hours reuse them through init() without opening another stream.
     */
    byte[] cowData;

    TextField passwordField = null;

    steamPrintButton printButton;

    
    /**
     * Used by the circle button actions. numInCircle[lastActive] is the number drawn inside the
     * oval by the paint methods.
     */
    int[] stepInCircle = new int[1000];
    int[] numInCircle = new int[100];
    gramButton[][] circleGram = new gramButton[1000][10];

    /**
     * Renders the screen into a PostScript string instead of onto the display, then uploads it
     * with saveMapAsSomething. The button is painted before and after so it shows as pressed while
     * this runs.
     */
    public void chPrint(Graphics g, steamButton bt) {
         pg = new postScriptGraphicsString(g);
         bt.paint(g);
         pg.init();
         // Maps the applet size onto a 700 by 600 page. For example, a width of 800 gives an x
         // scale of 0.875. The translation and the 90-degree rotation that follow turn the page to
         // landscape.
         pg.scale(700./this.getSize().width, 600./this.getSize().height);
         
         pg.translate(50,-50);
         pg.rotate(90);
       
         this.paintDirect(pg);
         pg.dispose();
         saveMapAsSomething(pg);
         bt.active = false;
         bt.paint(g);
    }

    /**
     * Serves the buttons whose model is chActionDown, which are getGrams and clearPolan.
     */
    public void chMouseDown(Graphics g, steamButton b) {
	
	if (b == getRensanixButton)  { 
	    getRensanix(b);
	}
			
	if (b == clearPolanBut) {
	    // With the "forAll:" state active, every loaded slot is cleared. Otherwise only the hour
	    // being shown is cleared, and nothing happens when no hour is selected.
	    if (forAllOneButton.active) {
		for (int i = 0; i < numRensanix; i++) { 
		    theRensanix[i].clearPolan();
		}
	    } else {
		if (lastActive >= 0) {
		    theRensanix[lastActive].clearPolan();
		} 
	    } 
	    b.active = false;
	}
	
    }


    /**
     * Hourly records indexed by hour 0..23. A slot may be null after a load whose fallback also
     * failed.
     */
    gramButton theIonogram;

    Date aDate, bDate;

    InputStream aStream = null;
    InputStream bStream = null;

    /**
     * Only indices 0..23 are filled by the load methods.
     */
    gramButton[] theRensanix = new gramButton[1000];

    steamAltNameButton forAllOneButton;

    /**
     * Station date of the loaded records. The year is two digits (year % 100).
     */
    int yearI, monthI, dayI;
    /**
     * Date and station id of the loaded scaled table. upDateRensanix compares these with yearI,
     * monthI, dayI and theRensanix[0].id.
     */
    int yearS, monthS, dayS, idS;

    alphaButton mySign;

    kirLyUpButton stationButton;

    steamAltNameButton polanScalingButton;

    steamPosIntHorizButton scanningButton;
    steamPosIntVertTextButton scanningParametersButton;

    steamButton toDayButton;
    steamButton nextGramButton;
    steamButton beforeGramButton;

    steamMatrixButton qualAndDescrChars;
    steamMatrixButton qualAndDescrCharsTypeEs;

    steamDateButton ionogramDayButton, scaledDayButton;

    steamButton clearPolanBut;
    steamButton addToCircleButton;
    steamButton clearCircleButton;
    steamButton stepCircleButton;

    steamButton savePolanAsButton;
    steamButton savePolanAsFilesAsButton;

    steamButton getRensanixButton;
    steamButton getIonogramButton;
    steamButton getScaledButton;
    altScaledInputButton altScaledButton;
    steamButton saveParaButton;
    steamButton savePolanButton;

    /**
     * Scaled table as 34 rows of 75 ASCII bytes. Rows 0..16 hold hours 0..11 of parameters 0..16,
     * and rows 17..33 hold hours 12..23 of the same parameters.
     */
    byte[][] theScaledData = new byte[34][75];
    /**
     * One byte per hour. The value 63 ('?') marks an hour as questioned. The field is null when no
     * such block was read.
     */
    byte[] questionedRensanix = null;
    /**
     * Numeric values indexed [parameter 0..16][hour 0..23]. Blank cells read as 0.
     */
    int[][] theValues;
    String[] theQuali;
    boolean notStarted = true;
    boolean phase = true;

    String message = null;

    String rensanix = null;
    String scaled = null;
    float scaleNaatt;

    int gramIndex;
    int spareIndex;
    int lastActive = -1;
    int lastNormedX = 0;
    int lastSelected = -1;
    int lastStepped = 0;

    int lastX = 0, lastY = 0;
    int offset = 0;

    int lastMufPlace, mufNow, maxFreq, minFreq;
    boolean mufScaling = false;

    Image buffer = null;

    int numRensanix = 0;

    /**
     * Per-hour five-byte type of Es strings and two-byte descriptors decoded from theScaledData.
     * The String arrays are built from the byte arrays.
     */
    byte [][]theTypeEsByte   = new byte[24][5];
    String []theTypeEs       = new String[24];
    byte[][][] theDescr      = new byte[17][24][2];
    String [][]theDescrStr   = new String[17][24];

    /**
     * Called when Enter is pressed in the password field. It hides and disables the field, saves
     * the scaled table with the typed text, and repaints. Because myPaint reads isEnabled,
     * disabling the field here is what keeps it hidden afterwards.
     */
    public boolean action(Event evt, Object what) {
	String arg = "";
	Graphics g;

	arg = passwordField.getText();

	passwordField.setVisible(false);
	passwordField.setEnabled(false);

	saveParameters(arg);
	saveParaButton.active = false;
	myPaint(g = this.getGraphics());
	g.dispose();
   
	return true;
    }

    String fileName;
   
    /**
     * Packs the current hourly parameter objects into theScaledData and uploads the 34 rows, plus
     * an optional block of question marks, to the socket server. The station id and date in every
     * row come from theRensanix[0]. The year, month and day are each written as two digits, so the
     * year must already be reduced to 0..99.
     */
    void saveParameters(String password) {
      
	int port = 14768;
	String destination = "www.ionosonde.example";
	int y, m,d;
      
      
	int i,j,k,c;
	int val;
	byte[] input = new byte[300];
	byte[] dataToSend = new byte[80];
	y = theRensanix[0].year;
	m = theRensanix[0].month;
	d = theRensanix[0].day;

	for (i=0; i < 34; i++) {
	    // The station id is written as three ASCII digits, for example 167 gives '1','6','7'.
	    theScaledData[i][2] = (byte)(theRensanix[0].id/100+'0');
	    theScaledData[i][3] = (byte)(theRensanix[0].id/10%10+'0');
	    theScaledData[i][4] = (byte)(theRensanix[0].id%10+'0');
       
	    theScaledData[i][5] = (byte)(y/10+'0');
	    theScaledData[i][6] = (byte)(y%10+'0');
       
	    theScaledData[i][7] = (byte)(m/10+'0');
	    theScaledData[i][8] = (byte)(m%10+'0');
       
	    theScaledData[i][9] = (byte)(d/10+'0');
	    theScaledData[i][10] = (byte)(d%10+'0');


	    // Selects which half of the day this row holds. For example, row 20 gives k = 12 and
	    // parameter 20 % 17 = 3, so j = 2 reads hour 14, parameter 3, into columns 23..27.
	    k = ((i < 17) ? 0 : 12);
	    for (j = 0; j < 12; j++) {
		scaledParameter parameter;
		// A missing slot or missing parameter becomes an empty scaledParameter, so the row still
		// gets filled.
		if (theRensanix[k+j] == null) {
		    parameter = new scaledParameter();
		} else {
		    parameter = theRensanix[k+j].theParameters[i%17];
		} 
		if (parameter == null)
		    parameter = new scaledParameter();


		// The value is written as three decimal digits, for example 123 gives '1','2','3'. Zero or
		// a negative value is written as three blanks, which readScaledParameters reads back as 0.
		if (parameter.value > 0) {
		    theScaledData[i][j*5+13] = (byte)((parameter.value/100)+'0');
		    theScaledData[i][j*5+14] = (byte)((parameter.value/10%10)+'0');
		    theScaledData[i][j*5+15] = (byte)((parameter.value%10)+'0');
		} else {
		    theScaledData[i][j*5+13] = (byte)' ';
		    theScaledData[i][j*5+14] = (byte)' ';
		    theScaledData[i][j*5+15] = (byte)' ';
		}
		// The type of Es row (and that row + 17) holds a five-character string per hour in place of
		// value and descriptor. Its descriptor must be at least 5 characters long; every other row
		// needs at least 2.
		if (i%17 == gramButton.TypeEs) {
		    // These five bytes overwrite the value digits just written in columns 13..15, so for
		    // this row only the descriptor text reaches the table.
		    theScaledData[i][j*5+13] = (byte)(parameter.descriptor.charAt(0));
		    theScaledData[i][j*5+14] = (byte)(parameter.descriptor.charAt(1));
		    theScaledData[i][j*5+15] = (byte)(parameter.descriptor.charAt(2));
		    theScaledData[i][j*5+16] = (byte)(parameter.descriptor.charAt(3));
		    theScaledData[i][j*5+17] = (byte)(parameter.descriptor.charAt(4));
		} else {
		    theScaledData[i][j*5+16] = (byte)(parameter.descriptor.charAt(0));
		    theScaledData[i][j*5+17] = (byte)(parameter.descriptor.charAt(1));
		}
	    }
	}

	// A local array, separate from the field of the same name, built from the current slots. Hours
	// for which checkParameterWhite returns true get '?' (63).
	byte[] questionedRensanix = null;
	for (i=0; i < 24;i++) {
	    // All 24 entries of theRensanix must be non-null here. Only the loop above tolerates
	    // nulls.
	    if (theRensanix[i].checkParameterWhite()) {
		if (questionedRensanix == null)
		    questionedRensanix = new byte[24];
		questionedRensanix[i] = (byte)63;
	    }
	}
    
	Socket pipe = null;
	try {
	    InetAddress address = InetAddress.getByName(destination);
	    pipe = new Socket(address, port);
	    InputStream in = pipe.getInputStream();
	    OutputStream out = pipe.getOutputStream();
       
	    String computer, dataDir;
	    // Station ids 158 and 164 get their own letters, and any other id gets "k".
	    if (theRensanix[0].id == 158) {
		computer = "u";
		dataDir = "up";
	    } else {
		if (theRensanix[0].id == 164) {
		    computer = "l";
		    dataDir = "ly";
		} else {
		    computer = "k";
		    dataDir = "ki";
		}
	    }
	
	

	    // The compact layout puts the file directly under the month directory. The other layout
	    // adds a day directory. Both end in yymmdd, then ".00", then the station letter.
	    if (compactData)
		fileName = "/ionogram/javascaling/" + compactBase +
		    stationButton.twoLetters + Integer.toString(y/10) + Integer.toString(y%10) + 
		    "/m" + Integer.toString(m/10) + Integer.toString(m%10) + "/" +  
		    Integer.toString(y/10) + Integer.toString(y%10) + Integer.toString(m/10)+Integer.toString(m%10)+Integer.toString(d/10)+Integer.toString(d%10)+".00"+
		    stationButton.letter;
	    else
		fileName = "/ionogram/"+stationButton.twoLetters + Integer.toString(y/10) + Integer.toString(y%10) + 
		    "/m" + Integer.toString(m/10) + Integer.toString(m%10) +
		    "/day"+  Integer.toString(d/10) + Integer.toString(d%10) + "/"+ 
		    Integer.toString(y/10) + Integer.toString(y%10) + Integer.toString(m/10)+Integer.toString(m%10)+Integer.toString(d/10)+Integer.toString(d%10)+".00"+stationButton.letter;
	
	    // The first header carries the name length in byte 0 and '/' in byte 1, followed by the
	    // name bytes themselves.
	    dataToSend[0] = (byte)fileName.length();
	    dataToSend[1] = (byte)'/';
	    dataToSend[2] = (byte)0;
	    dataToSend[3] = (byte)0;
	    System.out.println("fileName for savedScaled:" + fileName);
	    out.write(dataToSend,0,4);

	    for (i = 0; i < fileName.length(); i++)
		dataToSend[i] = (byte)fileName.charAt(i);
	    out.write(dataToSend,0,fileName.length());

	    // Reads the server reply: a count byte, three more bytes, then count bytes that are
	    // discarded. A negative count skips nothing.
	    in.read(input,0,1);
	    c = input[0];
	    for (k=0;k<3;k++)
		in.read(input,0,1);
	    for (i=0;i<c;i++) {
		in.read(input,0,1);
	    }
	    // header: number of 128-byte records and padding bytes in the last one
	    if (questionedRensanix == null) {
		// The table is 34 × 75 = 2550 bytes. Without question marks it is padded by 10 to 2560 =
		// 20 records, so byte 0 is 0x80 + 19 and the padding is 10. With them, 2550 + 24 + 114 =
		// 2688 = 21 records, so byte 0 is 0x80 + 20 and the padding is 114.
		dataToSend[0] = -128 + 16 + 4 - 1;
		dataToSend[3] = 10;
	    } else {
		dataToSend[0] = -128 + 16 + 4;
		dataToSend[3] = 114;
	    }
	    dataToSend[1] = (byte)'/';
	    dataToSend[2] = (byte)0;
	    out.write(dataToSend,0,4);



	    for (i=0; i < 34; i++) {
		out.write(theScaledData[i], 0, 75);
	    }
       
	    // The trailing zero bytes pad the payload to the record size announced in the header, so
	    // their counts must match dataToSend[3].
	    if (questionedRensanix != null) {
		for (i = 0; i < 24; i++) {
		    dataToSend[0] = questionedRensanix[i];
		    out.write(dataToSend,0,1);
		}
		dataToSend[0] = 0;
		for (i = 0; i < 114; i++)
		    out.write(dataToSend,0,1);
	    } else {
		dataToSend[0] = 0;
		for (i = 0; i < 10; i++)
		    out.write(dataToSend,0,1);
	    }
       
	    // Final reply. A negative count byte is replaced by 2432, and that many bytes are read and
	    // discarded before closing.
	    in.read(input,0,1);
	    val = input[0];
	    if (val < 0)
		val = 2432;
	    for (k=0;k<3;k++)
		in.read(input,0,1);
	    if (val > 0)
		for (i=0;i<val;i++)
		    in.read(input,0,1);
       

	    in.close();
	    out.close();
	
	}  catch (Exception e) {
	    try {
		pipe.close();
	    } catch (Exception ee) {;}
	    Graphics g = this.getGraphics();
	    g.drawString("exception",670,60);
	    g.dispose();
	}
    }

    /**
     * Rebuilds the fourteen parameter objects of every hour 0..23 from theValues, theDescrStr and
     * theTypeEs, and stamps each with the scaled table's id and date. It requires all 24 slots to
     * be non-null whenever theValues is set.
     */
    void upDateRensanix() {
	Color textColor = Color.white;
	Color textColor2 = Color.white;


	// Text is black only when the scaled file matches the loaded rensanix in station id and date.
	// Otherwise it is white.
	if (yearI == yearS &&
	    monthI == monthS &&
	    dayI == dayS &&
	    theRensanix[0].id == idS) {
	    textColor2 = Color.black;
	}	
	System.out.println("ids:"+Integer.toString(theRensanix[0].id)+" idS:" +Integer.toString(idS) + " " +
			   Integer.toString(yearI) + " " + Integer.toString(yearS) + " " +" " +
			   Integer.toString(monthI) + " " + Integer.toString(monthS) + " " +" " +
			   Integer.toString(dayI) + " " + Integer.toString(dayS)); 

	// Without a scaled table decoded yet, the slots keep their current parameter objects.
	if (theValues != null) {
	    for (gramIndex = 0; gramIndex < 24; gramIndex++) {
		textColor = textColor2;

		int k;
		k = gramIndex;
       
		// Blue is used only when the table matches the loaded day and the hour carries '?'. A
		// mismatched table stays white even for questioned hours.
		if (questionedRensanix != null) 
		    if (questionedRensanix[k] == 63 && textColor == Color.black)
			textColor = Color.blue;

		theRensanix[k].theParameters[theRensanix[k].fMin] = 
		    new scaledFreq(theRensanix[k],gramButton.fMin,theDescrStr[gramButton.fMin][k],
				   theValues[gramButton.fMin][k],qualAndDescrChars, textColor );
		theRensanix[k].theParameters[theRensanix[k].fMin]. setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].hPrimEs] = 
		    new scaledHeight(theRensanix[k],gramButton.hPrimEs,theDescrStr[gramButton.hPrimEs][k],
				     theValues[gramButton.hPrimEs][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].hPrimEs].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].foEs] = 
		    new scaledFreq(theRensanix[k],gramButton.foEs,theDescrStr[gramButton.foEs][k],
				   theValues[gramButton.foEs][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].foEs].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].TypeEs] = 
		    new scaledTypeEs(theRensanix[k],theTypeEs[k],
				     qualAndDescrCharsTypeEs,textColor);
		theRensanix[k].theParameters[theRensanix[k].TypeEs].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].fbEs] = 
		    new scaledFreq(theRensanix[k],gramButton.fbEs,theDescrStr[gramButton.fbEs][k],
				   theValues[gramButton.fbEs][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].fbEs].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].hPrimE] = 
		    new scaledHeight(theRensanix[k],gramButton.hPrimE,theDescrStr[gramButton.hPrimE][k],
				     theValues[gramButton.hPrimE][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].hPrimE].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix  [k].foE] = 
		    new scaledFreq(theRensanix[k],gramButton.foE,theDescrStr[gramButton.foE][k],
				   theValues[gramButton.foE][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].foE].
		    setIdAndDate(idS,yearS,monthS,dayS,k);


		theRensanix[k].theParameters[theRensanix[k].hPrimF] = 
		    new scaledHeight(theRensanix[k],gramButton.hPrimF,theDescrStr[gramButton.hPrimF][k],
				     theValues[gramButton.hPrimF][k],qualAndDescrChars,textColor);

		theRensanix[k].theParameters[theRensanix[k].hPrimF].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].foF1] = 
		    new scaledFreq(theRensanix[k],gramButton.foF1,theDescrStr[gramButton.foF1][k],
				   theValues[gramButton.foF1][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].foF1].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].hPrimF2] = 
		    new scaledHeight(theRensanix[k],gramButton.hPrimF2,theDescrStr[gramButton.hPrimF2][k],
				     theValues[gramButton.hPrimF2][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].hPrimF2].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].fmI] = 
		    new scaledFreq(theRensanix[k],gramButton.fmI,theDescrStr[gramButton.fmI][k],
				   theValues[gramButton.fmI][k],qualAndDescrChars,textColor);

		theRensanix[k].theParameters[theRensanix[k].fmI].
		    setIdAndDate(idS,yearS,monthS,dayS,k);

		theRensanix[k].theParameters[theRensanix[k].foF2] = 
		    new scaledFreq(theRensanix[k],gramButton.foF2,theDescrStr[gramButton.foF2][k],
				   theValues[gramButton.foF2][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].foF2].
		    setIdAndDate(idS,yearS,monthS,dayS,k);
		theRensanix[k].theParameters[theRensanix[k].fxI] = 
		    new scaledFreq(theRensanix[k],gramButton.fxI,theDescrStr[gramButton.fxI][k],
				   theValues[gramButton.fxI][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].fxI]. 
		    setIdAndDate(idS,yearS,monthS,dayS,k);
		theRensanix[k].theParameters[theRensanix[k].theMuf] = 
		    new scaledMuf(theRensanix[k],theDescrStr[gramButton.theMuf][k],
				  theValues[gramButton.theMuf][k],qualAndDescrChars,textColor);
		theRensanix[k].theParameters[theRensanix[k].theMuf].
		    setIdAndDate(idS,yearS,monthS,dayS,k);
	    }
	}                      
    }

    /**
     * Reads all hours from one compact stream, from the server when no cdDrive parameter is given
     * or from the local file system otherwise. Each record is placed at the hour it reports, and
     * any hour still empty gets the fallback record. It ends by merging the scaled values.
     */
    void readCompactRensanix() {
	int y, m, d;

	URL url = null;
	Graphics g;
      
	boolean error;
	compactData = true;

	System.out.println("from compact");
       
	myCal = new GregorianCalendar();
	myCal.setTime(aDate);
           
	boolean usedCow = false;
      

	cdDrive = getParameter("cdDrive");
	if (cdDrive == null)
	    this.compactBase = "compactdata/";
	else
	    this.compactBase = cdDrive + ":/compactData/";
      

	// Assigns y, m and d while building the path: a two-digit year, a month from 1 to 12 (Calendar
	// months start at 0), and the day of the month.
	String baseName = compactBase+stationButton.twoLetters + Integer.toString((y=myCal.get(Calendar.YEAR)%100)/10) + 
	    Integer.toString(myCal.get(Calendar.YEAR)%10) + "/m" + 
	    Integer.toString((m=myCal.get(Calendar.MONTH)+1)/10)+Integer.toString((myCal.get(Calendar.MONTH)+1)%10)+"/day"+Integer.toString((d=myCal.get(Calendar.DATE))/10)+Integer.toString(myCal.get(Calendar.DATE)%10);
	      
      
	System.out.println(baseName);
	yearI = y;
	monthI = m;
	dayI = d;

	lastActive = -1;
	numRensanix = 0;

	
	try {
	    if (cdDrive == null) {
		baseName = 
		    "http://www.ionosonde.example/~ionogram/ionogram/compactdata/" +
		    stationButton.twoLetters
		    + Integer.toString((y=myCal.get(Calendar.YEAR)%100)/10) + 
		    Integer.toString(myCal.get(Calendar.YEAR)%10) + "/m" + 
		    Integer.toString((m=myCal.get(Calendar.MONTH)+1)/10)+Integer.toString((myCal.get(Calendar.MONTH)+1)%10)+"/day"+Integer.toString((d=myCal.get(Calendar.DATE))/10)+Integer.toString(myCal.get(Calendar.DATE)%10);
           
		url = new URL(baseName);
		aStream = url.openStream();
	    } else {
		aStream = new FileInputStream(baseName);
	    }
	    error = false;
	}
	catch (Exception e) {
	    error = true;
	    System.out.println("cannot open file " + baseName);
	}

	// When the stream cannot be opened, the slots from the previous load are left untouched.
	if (error)
	    return;

	// Slots are cleared first so that the hours filled in the second loop are exactly those no
	// record reported.
	for (int i=0; i<24; i++) {
	    theRensanix[i] = null;
	}

	for (int i=0; i<24; i++) {
	    gramButton theIonogram = 
		new gramButton("ionogram",2*bW/10,bH-2*bH/10-256,500,256);
	    theIonogram.scaleX = 1;
	    theIonogram.scaleY = 1; 
	    theIonogram.polanScaling = polanScalingButton;
	    theIonogram.theUser = this;
	    theIonogram.ionoImage = ionoImage;
	
	    // init reads the next record from the shared stream. A failed read leaves that hour empty,
	    // and the loop still makes 24 attempts.
	    error = !theIonogram.init(aStream); 
	       
	    if (error == false) {
		theRensanix[theIonogram.hour] = theIonogram;
		lastActive = theIonogram.hour;
		numRensanix++;
	    
		System.out.println("lastActive: " + lastActive);
	    }
	}
	try {
	    aStream.close();
	} catch (Exception ee) {;}

	for (int i=0; i < 24; i++) 
	    if (theRensanix[i] == null) { 
		gramButton theIonogram = 
		    new gramButton("ionogram",2*bW/10,bH-2*bH/10-256,500,256);
		theIonogram.scaleX = 1;
		theIonogram.scaleY = 1; 
		theIonogram.polanScaling = polanScalingButton;
		theIonogram.theUser = this;
		theIonogram.ionoImage = ionoImage;
		
		// The first missing hour downloads the fallback and caches its bytes in cowData. Later
		// missing hours build from the cache without a stream.
		if (cowData == null) {
		    try {		      
			baseName =
			    "http://www.ionosonde.example/~ionogram/ionogram/00000000.00k"; 
			aStream = (new URL(baseName)).openStream();
			error = false;
			usedCow = true;
		    }
		    catch (Exception ee) {
			error = true;
		    }
		}
		else {
		    aStream = null;
		    error = false;
		}
		   
		// If the fallback download fails, the slot still receives the uninitialised gramButton
		// rather than null.
		if (error == false) {
		    if (aStream != null) {
			theIonogram.init(aStream);
			try {		      
			    aStream.close();
			} catch (Exception eee) {;}
			if (usedCow) 
			    cowData = theIonogram.theData;
		    } else {
			theIonogram.theData = cowData;
			theIonogram.init();
		    }
		   
		    theIonogram.year = y;
		    theIonogram.month = m;
		    theIonogram.day = d;
		    theIonogram.hour = i;
		    // The station letter picks the id: 'k' gives 167, 'l' gives 164, and any other letter
		    // gives 158. upDateFromId then applies that id to the record.
		    if (stationButton.letter.charAt(0) == 'k')
			theIonogram.id = 167;
		    else
			if (stationButton.letter.charAt(0) == 'l')
			    theIonogram.id = 164;
			else
			    theIonogram.id = 158;
		    theIonogram.upDateFromId();
		}

		theRensanix[i] = theIonogram;
		lastActive = i;
		numRensanix++;

	    }

	myPaint(g=this.getGraphics());
	g.dispose();

	upDateRensanix();

	myPaint(g=this.getGraphics());
	g.dispose();
    }

    /**
     * Reloads only the hour in lastActive from its per-hour file, falling back to the cached or
     * downloaded fallback record. Callers must ensure that lastActive is 0 or more and that the
     * slot is non-null.
     */
    void readIonogram() {
	int y, m, d;
	Graphics g;
      
	boolean error;
       
	myCal = new GregorianCalendar();
	myCal.setTime(aDate);
              
	boolean usedCow = false;


	String baseName = "http://www.ionosonde.example/~ionogram/ionogram/"+stationButton.twoLetters
	    + Integer.toString((y=myCal.get(Calendar.YEAR)%100)/10) + Integer.toString(myCal.get(Calendar.YEAR)%10) + "/m" + Integer.toString((m=myCal.get(Calendar.MONTH)+1)/10)+Integer.toString((myCal.get(Calendar.MONTH)+1)%10)+"/day"+Integer.toString((d=myCal.get(Calendar.DATE))/10)+Integer.toString(myCal.get(Calendar.DATE)%10) + "/" + 
	    Integer.toString(myCal.get(Calendar.YEAR)%100/10) + Integer.toString(myCal.get(Calendar.YEAR)%10) + Integer.toString((myCal.get(Calendar.MONTH)+1)/10) + Integer.toString((myCal.get(Calendar.MONTH)+1)%10) + Integer.toString(myCal.get(Calendar.DATE)/10) + Integer.toString(myCal.get(Calendar.DATE)%10);
	yearI = y;
	monthI = m;
	dayI = d;

       
	theRensanix[lastActive].scaleX = 1;
	theRensanix[lastActive].scaleY = 1; 

	theRensanix[lastActive].polanScaling = polanScalingButton;
      
	error = true;
	try {	
	    // The per-hour file name appends the two-digit hour, ".00" and the station letter to the
	    // day's base name.
	    String name = baseName + Integer.toString(lastActive/10) + 
		Integer.toString(lastActive%10) + ".00"+stationButton.letter;		 
	    aStream = (new URL(name)).openStream(); 
	    error = false; 
	}
	catch (Exception e) {;}

	if (error == false) {
	    error = !theRensanix[lastActive].init(aStream); 
	    try {	
		aStream.close();
	    } catch (Exception ee) {;}
	}

	if (error == true) {

	    if (cowData == null) {
		try {		      
		    baseName =
			"http://www.ionosonde.example/~ionogram/ionogram/00000000.00k"; 
		    aStream = (new URL(baseName)).openStream();
		    error = false;
		    usedCow = true;
		}
		catch (Exception e) {
		    error = true;
		}
	    }
	    else {
		aStream = null;
		error = false;
	    }
	   
	    if (error == true) {
		// When even the fallback is unavailable, the slot becomes null.
		theRensanix[lastActive] = null;
	    } else {
		if (aStream != null) {
		    theRensanix[lastActive].init(aStream);
		    if (usedCow) 
			cowData = theRensanix[lastActive].theData;
		} else {
		    theRensanix[lastActive].theData = cowData;
		    theRensanix[lastActive].init();
		}
		theRensanix[lastActive].year = y;
		theRensanix[lastActive].month = m;
		theRensanix[lastActive].day = d;
		theRensanix[lastActive].hour = lastActive;
		if (stationButton.letter.charAt(0) == 'k')
		    theRensanix[lastActive].id = 167;
		else
		    if (stationButton.letter.charAt(0) == 'l')
			theRensanix[lastActive].id = 164;
		    else
			theRensanix[lastActive].id = 158;
		theRensanix[lastActive].upDateFromId();
	    }
	    try {		      
		aStream.close();
	    } catch (Exception eee) {;}
       
	}

	upDateRensanix();

	myPaint(g=this.getGraphics());
	g.dispose();

    }

    /**
     * Loads the 24 per-hour files of the day in aDate into fresh slots, using the fallback record
     * for hours that fail. If no hour's file could even be opened, it switches to the compact
     * source. It repaints after each hour, so slots fill in on screen as they load.
     */
    void readRensanix() {
	int j;
	int y, m, d;
	Graphics g;

	int found = 0;
      
	boolean error;
	compactData = false;
       
	myCal = new GregorianCalendar();
	myCal.setTime(aDate);
              
	boolean usedCow = false;

	// Blanks the scaled arrays first, so a table from an earlier day is not merged into the new
	// records.
	setZeroParameters();


	String baseName = "http://www.ionosonde.example/~ionogram/ionogram/"+stationButton.twoLetters
	    + Integer.toString((y=myCal.get(Calendar.YEAR)%100)/10) + Integer.toString(myCal.get(Calendar.YEAR)%10) + "/m" + Integer.toString((m=myCal.get(Calendar.MONTH)+1)/10)+Integer.toString((myCal.get(Calendar.MONTH)+1)%10)+"/day"+Integer.toString((d=myCal.get(Calendar.DATE))/10)+Integer.toString(myCal.get(Calendar.DATE)%10) + "/" + 
	    Integer.toString(myCal.get(Calendar.YEAR)%100/10) + Integer.toString(myCal.get(Calendar.YEAR)%10) + Integer.toString((myCal.get(Calendar.MONTH)+1)/10) + Integer.toString((myCal.get(Calendar.MONTH)+1)%10) + Integer.toString(myCal.get(Calendar.DATE)/10) + Integer.toString(myCal.get(Calendar.DATE)%10);
	yearI = y;
	monthI = m;
	dayI = d;

	System.out.println("basename "+baseName);
	lastActive = -1;
	numRensanix = 0;

	// Every hour gets a slot. Hours whose file fails get the fallback data, or null if even that
	// fails. numRensanix counts slots, not successful reads.
	for (j=0; j<24; j++) {
	    theRensanix[j] = new gramButton("ionogram",2*bW/10,bH-2*bH/10-256,500,256);
	    theRensanix[j].scaleX = 1;
	    theRensanix[j].scaleY = 1; 
	    theRensanix[j].polanScaling = polanScalingButton;
	    theRensanix[j].theUser = this;
	    theRensanix[j].ionoImage = ionoImage;
      
	    error = true;
	    try {	
		String name = baseName + Integer.toString(j/10) + 
		    Integer.toString(j%10) + ".00"+stationButton.letter;		 
		aStream = (new URL(name)).openStream(); 
		error = false; 
	    }
	    catch (Exception e) {;}

	    // found counts files that opened, even those whose init later failed. Only zero opens
	    // triggers the compact fallback.
	    if (error == false) found++;
       
	    if (error == false) {
		error = !theRensanix[j].init(aStream); 
		try {	
		    aStream.close();
		} catch (Exception ee) {;}
	    }

	    if (error == true) {
		if (cowData == null) {
		    try {		      
			aStream = (new URL("http://www.ionosonde.example/~ionogram/ionogram/00000000.00k")).openStream();
			error = false;
			usedCow = true;
		    }
		    catch (Exception ee) {
			error = true;
		    }
		}
		else {
		    aStream = null;
		    error = false;
		}
	    
		if (error == true) {
		    theRensanix[j] = null;
		} else {
		    if (aStream != null) {
			theRensanix[j].init(aStream);
			if (usedCow) 
			    cowData = theRensanix[j].theData;
		    } else {
			theRensanix[j].theData = cowData;
			theRensanix[j].init();
		    }
		    theRensanix[j].year = y;
		    theRensanix[j].month = m;
		    theRensanix[j].day = d;
		    theRensanix[j].hour = j;
		    if (stationButton.letter.charAt(0) == 'k')
			theRensanix[j].id = 167;
		    else
			if (stationButton.letter.charAt(0) == 'l')
			    theRensanix[j].id = 164;
			else
			    theRensanix[j].id = 158;
		    theRensanix[j].upDateFromId();
		}
		try {		      
		    aStream.close();
		} catch (Exception eee) {;}
	    
	    }

	    // Ends at 23, so after a full load the last hour is the one shown.
	    lastActive = j;
	    numRensanix++;

	    myPaint(g=this.getGraphics());
	    g.dispose();
	}
 
	if (found == 0) {
	    readCompactRensanix();
	}

	upDateRensanix();

	myPaint(g=this.getGraphics());
	g.dispose();
    }

    /**
     * The "saveProfileAsFiles" button makes each slot save its own profile. Any other button
     * uploads the profiles of every slot with NP > 0 as one text file. That file has a 20-byte
     * header line per hour ("iii yy mm dd hh mm \n") followed by NP 10-byte lines of frequency and
     * height.
     */
    public void savePolanAsSomethingInit(steamButton b) {
	int port = 14768;
	String destination = "www.ionosonde.example";
	Socket pipe = null;
	InputStream in = null;
	OutputStream out = null;
        
	byte[] input = new byte[300];
	byte[] output = new byte[80];
	byte[] buffer = new byte[20000];

	if (b == this.savePolanAsFilesAsButton)
	    for (int i=0; i < numRensanix; i++) {
		theRensanix[i].savePolanAsSomething();
	    }
	else {
	    if (lastActive < 0)
		return;
	    try {
		int i,j,k;
		InetAddress inetAddress;
		inetAddress = InetAddress.getByName(destination);
		pipe = new Socket(inetAddress, port);
		in = pipe.getInputStream();
		out = pipe.getOutputStream();
      
		// The name combines the counter, the id, and the date, hour and minute of slot 0, each as
		// two digits.
		fileName = "/ionogram/profiles/D"+Integer.toString(numProfilesSaved)
		    + "i"+Integer.toString(theRensanix[0].id)
		    + Integer.toString(theRensanix[0].year/10)+Integer.toString(theRensanix[0].year%10)
		    + Integer.toString(theRensanix[0].month/10)+Integer.toString(theRensanix[0].month%10)
		    + Integer.toString(theRensanix[0].day/10)+Integer.toString(theRensanix[0].day%10)
		    + Integer.toString(theRensanix[0].hour/10)+Integer.toString(theRensanix[0].hour%10)
		    + Integer.toString(theRensanix[0].minute/10)+Integer.toString(theRensanix[0].minute%10);
		numProfilesSaved++;
		output[0] = (byte)fileName.length();
		output[1] = (byte)'/';
		output[2] = (byte)0;
		output[3] = (byte)0;
		out.write(output,0,4);
	
		for (i = 0; i < fileName.length(); i++)
		    output[i] = (byte)fileName.charAt(i);
		out.write(output,0,fileName.length());

		in.read(input,0,1);
		j = input[0];
		for (k=0;k<3;k++)
		    in.read(input,0,1);
		for (i=0;i<j;i++) {
		    in.read(input,0,1);
		}
	
	
		j = 0;
		for (i = 0; i < numRensanix; i++) 
		    if (theRensanix[i].NP > 0) {
			int id, year, month,day, hour, minute;
			id = theRensanix[i].id;
			year = theRensanix[i].year;
			month = theRensanix[i].month;
			day = theRensanix[i].day;
			hour = theRensanix[i].hour;
			minute = theRensanix[i].minute;
			buffer[j++] = (byte)(id/100+'0');
			buffer[j++] = (byte)(id/10%10+'0');
			buffer[j++] = (byte)(id%10+'0');
			buffer[j++] = (byte)(' ');
			buffer[j++] = (byte)(year%100/10+'0');
			buffer[j++] = (byte)(year%10+'0');
			buffer[j++] = (byte)(' ');
			buffer[j++] = (byte)(month/10+'0');
			buffer[j++] = (byte)(month%10+'0');
			buffer[j++] = (byte)(' ');
			buffer[j++] = (byte)(day/10+'0');
			buffer[j++] = (byte)(day%10+'0');
			buffer[j++] = (byte)(' ');
			buffer[j++] = (byte)(hour/10+'0');
			buffer[j++] = (byte)(hour%10+'0');
			buffer[j++] = (byte)(' ');
			buffer[j++] = (byte)(minute/10+'0');
			buffer[j++] = (byte)(minute%10+'0');
			buffer[j++] = (byte)' ';
			buffer[j++] = (byte)'\n';
        
			for (k = 0; k < theRensanix[i].NP; k++) {
			    int f, h;
			    f = theRensanix[i].profile[k][0];
			    h = theRensanix[i].profile[k][1];
			    // Frequency is written as five digits and height as three, for example f = 12345
			    // and h = 250 give "12345 250\n". The index j + k*10 addresses the 10-byte line
			    // for point k.
			    buffer[j+k*10+0] =
				(byte)((f/10000)+'0');
			    buffer[j+k*10+1] = (byte)((f/1000%10)+'0');
			    buffer[j+k*10+2] = (byte)((f/100%10)+'0');
			    buffer[j+k*10+3] = (byte)((f/10%10)+'0');
			    buffer[j+k*10+4] = (byte)((f%10)+'0');
			    buffer[j+k*10+5] = (byte)' ';
			    buffer[j+k*10+6] = (byte)((h/100)+'0');
			    buffer[j+k*10+7] = (byte)((h/10%10)+'0');
			    buffer[j+k*10+8] = (byte)((h%10)+'0');
			    buffer[j+k*10+9] = (byte)'\n';
			}
			j += 10*theRensanix[i].NP;
		    }

		// header: number of 128-byte records and padding bytes in the last one
		if (j >= 0x80) {
		    // A payload of 128 bytes or more is sent as whole records. For example, one hour with
		    // NP = 30 gives j = 20 + 300 = 320, so byte 0 is 0x80 + 2 for 3 records of 384 bytes,
		    // with 64 padding bytes. Those padding bytes come from the zero-filled buffer.
		    output[0] = (byte)(0x80+(j-1)/0x80);
		    output[3] = (byte)(0x80*((j+0x7f)/0x80)-j);
		} else {
		    output[0] = (byte)j;
		    output[3] = (byte)0;
		}
	
		output[1] = (byte)'/';
		output[2] = (byte)0;
		out.write(output,0,4);
		if (j >= 0x80)
		    out.write(buffer,0,0x80*((j+0x7f)/0x80));
		else
		    out.write(buffer,0,j);
	
		in.read(input,0,1);
		j = input[0];
		if (j < 0)
		    j = 2432;
		for (k=0;k<3;k++)
		    in.read(input,0,1);
		if (j > 0)
		    for (i=0;i<j;i++) {
			in.read(input,0,1);
		    }
       

		in.close();
		out.close();
      
	    }  catch (Exception e) {
		try {
		    pipe.close();
		} catch (Exception ee) {;}
		Graphics g = this.getGraphics();
		g.drawString("exception",670,60);
		g.dispose();
	    }
	}
    }

   
    /**
     * Shows the password field, which is created once and placed at 400,400. It saves once right
     * away with an empty string. Pressing Enter in the field later calls action(), which saves
     * again with the typed text.
     */
    public void doSaveParameters(steamButton b) {
	Graphics g;
	if (passwordField == null) {
	    passwordField = new TextField("password");
	    passwordField.setBounds(400,400,200,20);
	    add(passwordField);
	}
      
	passwordField.setVisible(true);
	passwordField.setEnabled(true);

	myPaint(g = this.getGraphics());
	g.dispose();
      
	saveParameters("");
	b.active = false;
    }

    /**
     * Loads the scaled table for the day in bDate. The source depends on compactData, then on
     * altScaledButton.alt: 2 is the gramuser file, 1 is the per-day file with an "a" suffix, and
     * any other value is the plain per-day file. The table is then decoded into theValues,
     * theDescrStr, theTypeEs and idS.
     */
    void readScaledParameters() {
	int y = 0, m = 0, d = 0;
	byte[] buf = new byte[2];

          

	myCalb = new GregorianCalendar();
	myCalb.setTime(bDate);
              
	String letter;
	// The station letter is normalised to "k", "l" or "u". The alt 1 and plain paths use
	// stationButton.letter directly instead.
	if (stationButton.letter.equalsIgnoreCase("k"))
	    letter = "k";
	else {
	    if (stationButton.letter.equalsIgnoreCase("l"))
		letter = "l";
	    else
		letter = "u";
	}

	// A table that cannot be opened reads as a blank one, not as the last table read.
	bStream = null;
	for (byte[] row : theScaledData)
	    Arrays.fill(row, (byte)' ');

	if (compactData) {
	    String baseName = this.compactBase +
		stationButton.twoLetters + Integer.toString((y=myCalb.get(Calendar.YEAR)%100)/10) + 
		Integer.toString(myCalb.get(Calendar.YEAR)%10) + "/m" + 
		Integer.toString((m=myCalb.get(Calendar.MONTH)+1)/10)+
		Integer.toString((myCalb.get(Calendar.MONTH)+1)%10)+"/"+
		Integer.toString((y=myCalb.get(Calendar.YEAR)%100)/10) + 
		Integer.toString(myCalb.get(Calendar.YEAR)%10)+
		Integer.toString((m=myCalb.get(Calendar.MONTH)+1)/10)+
		Integer.toString((myCalb.get(Calendar.MONTH)+1)%10)+
		Integer.toString((d=myCalb.get(Calendar.DATE))/10) + 
		Integer.toString(myCalb.get(Calendar.DATE)%10) + ".00" +
		letter;
	
	    // With no cdDrive, the relative compact path is resolved on the server. Otherwise it is
	    // opened as a local file.
	    if (cdDrive == null) {
		try {
		    bStream = 
			new URL("http://www.ionosonde.example/~ionogram/ionogram/" +
				baseName).openStream();
		}
		catch (Exception e) {
		    System.out.println(e.toString());
		}
	    } else {
		try {
		    bStream = new FileInputStream(baseName);
		}
		catch (Exception e) {
		    System.out.println(message = e.toString());
		}
	    }
	} else   
	    if (altScaledButton.alt == 2) {
		try {	
		    bStream = 
			new URL("http://www.ionosonde.example/~ionogram/ionogram/gramuser/" +
				Integer.toString((y=myCalb.get(Calendar.YEAR)%100)/10) + 
				Integer.toString(myCalb.get(Calendar.YEAR)%10)+ 
				Integer.toString((m=myCalb.get(Calendar.MONTH)+1)/10)+
				Integer.toString((myCalb.get(Calendar.MONTH)+1)%10)+
				Integer.toString((d=myCalb.get(Calendar.DATE))/10) + 
				Integer.toString(myCalb.get(Calendar.DATE)%10) +
				letter).openStream();
		}
		catch (Exception e) {
		    message = e.toString();
		}
	    } else if (altScaledButton.alt == 1) {
		try {	
		    bStream = 
			new URL("http://www.ionosonde.example/~ionogram/ionogram/"+stationButton.twoLetters
				+ Integer.toString((y=myCalb.get(Calendar.YEAR)%100)/10) + Integer.toString(myCalb.get(Calendar.YEAR)%10) + "/m" + Integer.toString((m=myCalb.get(Calendar.MONTH)+1)/10)+Integer.toString((myCalb.get(Calendar.MONTH)+1)%10)+"/day"+Integer.toString((d=myCalb.get(Calendar.DATE))/10)+Integer.toString(myCalb.get(Calendar.DATE)%10) + "/" + 
				Integer.toString(myCalb.get(Calendar.YEAR)%100/10) + Integer.toString(myCalb.get(Calendar.YEAR)%10) + Integer.toString((myCalb.get(Calendar.MONTH)+1)/10) + Integer.toString((myCalb.get(Calendar.MONTH)+1)%10) + Integer.toString(myCalb.get(Calendar.DATE)/10) + Integer.toString(myCalb.get(Calendar.DATE)%10)+ ".00" + stationButton.letter+"a").openStream();
		}
		catch (Exception e) {
		    message = e.toString();
		}
	    } else {
		try {	
		    bStream = 
			new URL("http://www.ionosonde.example/~ionogram/ionogram/"+stationButton.twoLetters
				+ Integer.toString((y=myCalb.get(Calendar.YEAR)%100)/10) + Integer.toString(myCalb.get(Calendar.YEAR)%10) + "/m" + Integer.toString((m=myCalb.get(Calendar.MONTH)+1)/10)+Integer.toString((myCalb.get(Calendar.MONTH)+1)%10)+"/day"+Integer.toString((d=myCalb.get(Calendar.DATE))/10)+Integer.toString(myCalb.get(Calendar.DATE)%10) + "/" + 
				Integer.toString(myCalb.get(Calendar.YEAR)%100/10) + Integer.toString(myCalb.get(Calendar.YEAR)%10) + Integer.toString((myCalb.get(Calendar.MONTH)+1)/10) + Integer.toString((myCalb.get(Calendar.MONTH)+1)%10) + Integer.toString(myCalb.get(Calendar.DATE)/10) + Integer.toString(myCalb.get(Calendar.DATE)%10)+ ".00" + stationButton.letter).openStream();
		}
		catch (Exception e) {
		    message = e.toString();
		}
	    }
	int i,ndx;
      
	// Each row is read one byte at a time. A thrown read, including a null bStream, drops the
	// question marks, while theScaledData keeps whatever was already read, blanks after it.
	try {
	    for (i=0;i<34;i++)
		for (ndx=0;ndx<75;ndx++) {
		    bStream.read(buf,0,1);
		    theScaledData[i][ndx] = buf[0];
		}
      
	    // After the 34 rows come 24 bytes, one per hour. A stream too short for them leaves
	    // questionedRensanix null.
	    questionedRensanix = new byte[24];
	    for (int hour = 0; hour < 24; hour++) {
		bStream.read(buf,0,1);
		questionedRensanix[hour] = buf[0];
	    }
	    bStream.close();
	} catch (Exception e) {
	    questionedRensanix = null;
	    try {
		bStream.close();
	    } catch (Exception ee) {;}
	}
      
      
	theValues = new int[17][24];
	for (i=0;i<17;i++) {
	    for (ndx=0;ndx<12;ndx++) {
		// Only the first digit is tested. A blank (0x20) is below '0', so the cell keeps the 0 of
		// the new array. For example, '1','2','3' gives 123.
		if (theScaledData[i][5*ndx+13] >= '0')
		    theValues[i][ndx] = 
			100*(theScaledData[i][5*ndx+13]-'0')+
			10*(theScaledData[i][5*ndx+14]-'0')+
			(theScaledData[i][5*ndx+15]-'0');
		if (theScaledData[i+17][5*ndx+13] >= '0')
		    theValues[i][ndx+12] = 
			100*(theScaledData[i+17][5*ndx+13]-'0')+
			10*(theScaledData[i+17][5*ndx+14]-'0')+
			(theScaledData[i+17][5*ndx+15]-'0');
	    }
	}
      
	// The descriptors are the two bytes after each value, at columns 16 and 17 of the five-byte
	// cell.
	for (i=0;i<17;i++) {
	    for (ndx=0;ndx<12;ndx++) {
		int k;
		for (k = 0; k < 2; k++) {
		    theDescr[i][ndx][k] = 
			theScaledData[i][5*ndx+16+k];
		    theDescr[i][ndx+12][k] = 
			theScaledData[i+17][5*ndx+16+k];
		}
		theDescrStr[i][ndx] = new String(theDescr[i][ndx]);
		theDescrStr[i][ndx+12] = new String(theDescr[i][ndx+12]);
	    }
	}

	// Type strings come from the type of Es row and that row + 17: five bytes per hour starting at
	// column 13.
	for (i=0;i<12;i++) {
	    for (ndx=0;ndx<5;ndx++) {
		theTypeEsByte[i][ndx] = 
		    theScaledData[gramButton.TypeEs][5*i+13+ndx];
		theTypeEsByte[i+12][ndx] = 
		    theScaledData[gramButton.TypeEs+17][5*i+13+ndx];
	    }
	    theTypeEs[i] = new String(theTypeEsByte[i]);
	    theTypeEs[i+12] = new String(theTypeEsByte[i+12]);
	}
      
	// The station id comes from the first row's columns 2..4. The date comes from bDate, as y, m
	// and d were assigned while the source name was built, not from the table.
	idS = (theScaledData[0][2]-'0')*100+(theScaledData[0][3]-'0')*10+(theScaledData[0][4]-'0');
	yearS = y;
	monthS = m;
	dayS = d;

	// Values are only pushed into the rensanix once at least one slot exists.
	if (numRensanix > 0) 
	    upDateRensanix();
    }

    /**
     * Fills the decoded scaled arrays with zeros and blanks, so a later upDateRensanix produces
     * empty parameters.
     */
    void setZeroParameters() {
	int i,ndx;
      
	theValues = new int[17][24];
	for (i=0;i<17;i++) {
	    for (ndx=0;ndx<12;ndx++) {
		theValues[i][ndx] = 0;
		theValues[i][ndx+12] = 0;
	    }
	}

	for (i=0;i<17;i++) {
	    for (ndx=0;ndx<12;ndx++) {
		int k;
		for (k = 0; k < 2; k++) {
		    theDescr[i][ndx][k] = 
			' ';
		    theDescr[i][ndx+12][k] = 
			' ';
		}
		theDescrStr[i][ndx] = new String(theDescr[i][ndx]);
		theDescrStr[i][ndx+12] = new String(theDescr[i][ndx]);
	    }
	}

	for (i=0;i<12;i++) {
	    for (ndx=0;ndx<5;ndx++) {
		theTypeEsByte[i][ndx] = 
		    ' ';
		theTypeEsByte[i+12][ndx] = 
		    ' ';
	    }
	    theTypeEs[i] = new String(theTypeEsByte[i]);
	    theTypeEs[i+12] = new String(theTypeEsByte[i]);
	}
      
	if (numRensanix > 0) 
	    upDateRensanix();
    }


    /**
     * Builds and registers all buttons and reads the applet parameters. It loads records at once
     * only when reqDay is "today". Both dates default to 24 hours (86400000 ms) before now when
     * reqDay is absent.
     */
    public void init() {
	Graphics g;

	int i;
      
	for (i = 0; i < 24; i++) numInCircle[i] = 0;

	mySign = new alphaButton("",400,450,100,20);
	mySign.scaleX = 20;
	mySign.scaleY = 20;
	mySign.theText = "anna berg";
      

	printButton = new steamPrintButton("print",10,100,130,20,this);
	mySign.addButton(printButton);

	scanningButton = 
	    new steamPosIntHorizButton("Time of day",100,560,482,20);

			
	scanningParametersButton = 
	    new steamPosIntVertTextButton("",1,150,40,225,this);
			
	aDate = new Date();
	bDate = new Date();

	boolean today = false;

	String reqDay = getParameter("reqDay");

	if (reqDay != null) {
    
	    GregorianCalendar sCal = new GregorianCalendar();
            
	    if (reqDay.equals("today")) {

		today = true;
         
		aDate.setTime(aDate.getTime());
		bDate.setTime(bDate.getTime());

	    } else {
   

		// A reqDay other than "today" is read as yyyymmdd. Characters 0..3 are the year, 4..5 the
		// month (minus one for Calendar), and 6..7 the day, at 01:00 local time. A shorter or
		// non-numeric value throws from parseInt.
		sCal = new GregorianCalendar(Integer.parseInt(reqDay.substring(0,4)),
					     Integer.parseInt(reqDay.substring(4,6))-1,
					     Integer.parseInt(reqDay.substring(6,8)),1,0);
	    }	
           
	    // The DST offset is forced to 0 before the calendar time is taken, so both dates derive
	    // from standard time.
	    sCal.set(Calendar.DST_OFFSET,0);
            
	    aDate.setTime(sCal.getTime().getTime()); 
	    bDate.setTime(sCal.getTime().getTime()); 
         
	} else {
	    aDate.setTime(aDate.getTime()-86400000L);
	    bDate.setTime(bDate.getTime()-86400000L);
	}

	ionogramDayButton = new
	    steamDateButton("rensanix",2,20,190,20, aDate); 
   
	scaledDayButton = new
	    steamDateButton("scaled     ",2,38,190,20, bDate);
   
	toDayButton = new
	    steamButton(getTodayDate(),10,2,98,20);
   
      
	stationButton = new kirLyUpButton("",2,56,100,20);
	stationButton.setPhase(1);
	mySign.addButton(stationButton);


	clearPolanBut = new steamButton("clearPolan",5,460,100,20); 
	clearPolanBut.theModel = new chActionDown(this);     

	addToCircleButton = new steamButton("addToCircle",5,480,100,20); 
	addToCircleButton.theModel = new addToCircleGram(this);     

	clearCircleButton = new steamButton("clearCircle",5,580,70,20); 
	clearCircleButton.theModel = new clearCircleGram(this);     

	stepCircleButton = new steamButton("stepCircle",5,495,100,20); 
	stepCircleButton.theModel = new stepCircleGram(this);    

	forAllOneButton = new steamAltNameButton("forCurrent:",2,420,100,20,"forAll:");

	getRensanixButton = new steamButton("getGrams",310,5,100,20);
	getRensanixButton.theModel = new chActionDown(this);

	getIonogramButton = new steamButton("updateGram",210,5,100,20);
	getIonogramButton.theModel = new getIonogram(this);

	getScaledButton = new steamButton("getScaled",410,5,100,20);
	getScaledButton.theModel = new getScaled(this);

	getRensanixButton.activeMyColor = Color.red;
	getScaledButton.activeMyColor = Color.red;

	polanScalingButton = new  
	    steamAltNameButton("polan/notScaling",510,20,200,20,"scaling/notPolan");
	polanScalingButton.active = true;
 
	scanningButton.theMovingModel = new scanningAction(this);

	
	nextGramButton = new steamButton("succGram",700,560,100,20);
	nextGramButton.theModel = new nextGramAction(this);
	
	beforeGramButton = new steamButton("preGram",600,560,80,20);
	beforeGramButton.theModel = new beforeGramAction(this);
	
	saveParaButton = new steamButton("saveScaled",410,20,100,20);
	saveParaButton.theModel = new saveParametersAction(this);

	altScaledButton = new altScaledInputButton("",410,40,100,20);

	savePolanButton = new steamButton("getProfileWithPolan",510,5,100,20);
	savePolanButton.theModel = new savePolanAction(this);
	savePolanButton.activeMyColor = Color.red;

	savePolanAsButton = new steamButton("saveProfilesAsOneFile",670,5,100,20);
	savePolanAsFilesAsButton = new steamButton("saveProfileAsFiles",670,20,100,20);
	savePolanAsButton.theModel = new savePolanAsSomethingInit(this);
	savePolanAsFilesAsButton.theModel = new savePolanAsSomethingInit(this);
	savePolanAsFilesAsButton.activeMyColor = Color.red;
	savePolanAsButton.activeMyColor = Color.red;

	// Two columns of descriptor letters for ordinary parameters. The type of Es matrix has five
	// columns that alternate letters and digits, matching its five-character strings.
	qualAndDescrChars = new steamMatrixButton("",670,80,40,400);
	qualAndDescrChars.chars = new String[2];
	qualAndDescrChars.numStrings = 2;
	qualAndDescrChars.chars[0] = "ADEKORSZ                ";
	qualAndDescrChars.chars[1] = "ABCDEFGHKLMOPQRSTUVWXYZ ";
	qualAndDescrCharsTypeEs    = new steamMatrixButton("",670,80,100,250);

	qualAndDescrCharsTypeEs.chars = new String[5];
	qualAndDescrCharsTypeEs.numStrings = 5;
	qualAndDescrCharsTypeEs.chars[0] = "ACDFHKLNQRS   ";
	qualAndDescrCharsTypeEs.chars[1] = "0123456789          ";
	qualAndDescrCharsTypeEs.chars[2] = "ACDFHKLNQRS   ";
	qualAndDescrCharsTypeEs.chars[3] = "0123456789          ";
	qualAndDescrCharsTypeEs.chars[4] = "ACDFHKLNQRS   ";

	qualAndDescrChars.theModel = new newCharAction(this);
	qualAndDescrCharsTypeEs.theModel = new newCharAction(this);

	mySign.addButton(getRensanixButton);
	mySign.addButton(getIonogramButton);
	mySign.addButton(getScaledButton);
	mySign.addButton(altScaledButton);
	mySign.addButton(scanningButton);
	mySign.addButton(forAllOneButton);
	mySign.addButton(clearPolanBut);
	mySign.addButton(addToCircleButton);
	mySign.addButton(clearCircleButton);
	mySign.addButton(stepCircleButton);
	mySign.addButton(scanningParametersButton);
	mySign.addButton(nextGramButton);
	mySign.addButton(beforeGramButton);
	mySign.addButton(saveParaButton);
	mySign.addButton(toDayButton);
	mySign.addButton(ionogramDayButton);
	mySign.addButton(scaledDayButton);
	mySign.addButton(polanScalingButton);
	mySign.addButton(savePolanButton);  
	mySign.addButton(savePolanAsButton);  
	mySign.addButton(savePolanAsFilesAsButton);  

	rensanix = getParameter("rensanix");
	scaled = getParameter("scaled");
	// A missing or unparsable "scale" parameter is ignored, and scaleNaatt stays 0.
	try {
	    scaleNaatt = Float.valueOf(getParameter("scale")).floatValue();
	} catch (Exception e) {;}
      
	// Rensanix load at start only for reqDay "today". Otherwise the user presses getGrams.
	if (today == true) {
	    myPaint(g = this.getGraphics());
	    g.dispose();

	    readRensanix();
	} 
      
    }

    public void run() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void newChar(steamButton theButton) {
	theButton.active = false;

	// lastActive must be 0 or more here.
	// The letters come from the matrix pressed: the qualifying and descriptive one or the Es-type one.
	theRensanix[lastActive].newChar(((steamMatrixButton)theButton).place,
					((steamMatrixButton)theButton).newValue);
    }

    /**
     * Moves to the next hour and wraps to 0 at numRensanix. With no hour selected (-1), it stays
     * unselected.
     */
    public void nextGram(steamButton theButton) {
	theButton.active = false;
      
	if (lastActive >= 0)
	    lastActive++;
                           
	if (lastActive >= numRensanix)
	    lastActive = 0;
    }
      
    /**
     * Paints before and after savePolan so the pressed button is visible during the call. It does
     * nothing when no hour is selected.
     */
    public void doSavePolan(steamButton b) {
	Graphics g;
	if (lastActive >= 0) {
	    myPaint(g = this.getGraphics());
	    g.dispose();
      
	    theRensanix[lastActive].savePolan();
	    b.active = false;

	    myPaint(g = this.getGraphics());
	    g.dispose();
	}
    }

    public void getScaled(steamButton b) {
	Graphics g;
	myPaint(g = this.getGraphics());
	g.dispose();

	readScaledParameters();
      
	b.active = false;
	myPaint(g = this.getGraphics());
	g.dispose();
    }

    public void getIonogram(steamButton b) {
	Graphics g;
	myPaint(g = this.getGraphics());
	g.dispose();
	      
	if (lastActive >= 0)
		readIonogram();
       
	b.active = false;
	myPaint(g = this.getGraphics());
	g.dispose();
    }

    public void getRensanix(steamButton b) {
	Graphics g;
	myPaint(g = this.getGraphics());
	g.dispose();

	this.readRensanix();
      
	b.active = false;
	myPaint(g = this.getGraphics());
	g.dispose();
      
    }

    /**
     * While mufScaling is set, maps the drag position to an offset from -10000 to +10000. The
     * centre (x = bW/2) gives 0 and the left edge gives -10000.
     */
    public boolean mouseDrag(Event evt, int x, int y) {
	Graphics g;
	if (mufScaling) {
	    offset = (x-bW/2)*20000/bW;
	    myPaint(g = this.getGraphics());
	    g.dispose();
	}
	return true;
    } 

    protected void  processEvent(AWTEvent evt) {
    }

    public boolean keyDown(Event evt, int key) {
        return evt.target != passwordField;
    }

    /**
     * The buttons always see the click. A plain click also goes to the current hour and to the
     * descriptor matrix of the parameter being scaled. A click with Meta or Alt held goes to
     * clickRight instead.
     */
    public boolean mouseDown(Event evt, int x, int y) {
	Graphics g = this.getGraphics();
	mySign.checkAllForClick(g,x,y);
	if ((evt.modifiers & (Event.META_MASK + Event.ALT_MASK)) == 0) {
	    if (lastActive >= 0) {
		theRensanix[lastActive].checkAllForClick(g,x,y);
		if (theRensanix[lastActive].scalingParameter >= 0)
		    theRensanix[lastActive].
			theParameters[theRensanix[lastActive].scalingParameter].
			descrQualify.checkAllForClick(g,x,y);
	    }
	} else {
	    if (lastActive >= 0) {
		theRensanix[lastActive].clickRight(g,x,y);
	    }
	}
	myPaint(g);
	g.dispose();
	return true;
    }

    /**
     * Maps the vertical position into parameter indices 0..13. For example, dy = 225 and ynow - y
     * = 100 give 1400 / 225 = 6.
     */
    public void scannParameters(steamButton scanningPButton) {
	if (numRensanix <= 0)
	    return;
	if (lastActive >= 0) {
	    int ndx;
	    
	    ndx = (scanningPButton.ynow-scanningPButton.y)*14/scanningPButton.dy;
	    theRensanix[lastActive].setParameter(ndx);
	}
    }

    public void scann(steamButton scanningButton) {
	if (numRensanix <= 0)
	    return;
	
	// The horizontal position is split into numRensanix hours; for dx 482, 24 hours and an offset
	// of 241 this gives 12. The far edge gives numRensanix, which the paint methods clamp.
	lastActive = 
	    (scanningButton.xnow-scanningButton.x)*numRensanix/scanningButton.dx;
    }

    /**
     * Records the pointer position and forwards hover to the buttons and the current hour. Moves
     * in the top 50 pixels skip the repaint.
     */
    public boolean mouseMove(Event evt, int x, int y) {
	Graphics g = this.getGraphics();

	lastX = x;
	lastY = y;

	mySign.checkAllForMove(g,x,y);

	if (lastActive >= 0 && theRensanix[lastActive] != null)
	    theRensanix[lastActive].checkAllForMove(g,x,y);
	if (y > 50) {
	    myPaint(g);
	}
	g.dispose();

	return true;
    }
 
    /**
     * Draws straight onto the given Graphics without the off-screen buffer. chPrint uses this to
     * render into the PostScript string.
     */
    public void paintDirect(Graphics g) {
	g.setColor(Color.lightGray);
	g.fillRect(0, 0, bW, bH);

	g.setColor(Color.black);
	g.drawOval(10,530,40,60);
	if (lastActive >= 0)
	    g.drawString(Integer.toString(numInCircle[lastActive]),30,557);
	
	mySign.paintAll(g);

	if (lastActive >= numRensanix)
	    lastActive = numRensanix-1;

	if (lastActive >= 0) {
	    theRensanix[lastActive].paint(g);
	}
    }

    public void paint(Graphics g) {
	myPaint(g);
    }

    /**
     * Draws into an off-screen image obtained from getChImage and then copies it to the screen in
     * one call. After a print, the length of the PostScript text is shown at 10,130.
     */
    public void myPaint(Graphics g) {
	Graphics bufferGraphics;
	boolean textFlag = passwordField != null && passwordField.isEnabled();

	buffer = this.getChImage(buffer);

	bufferGraphics = buffer.getGraphics();
	bufferGraphics.setColor(Color.lightGray);
	bufferGraphics.fillRect(0, 0, bW, bH);

	bufferGraphics.setColor(Color.black);
	bufferGraphics.drawOval(10,530,40,60);
	if (lastActive >= 0)
	    bufferGraphics.drawString(Integer.toString(numInCircle[lastActive]),30,557);
	
	mySign.paintAll(bufferGraphics);

	// The password field stays shown while doSaveParameters has it enabled, until action().
	if (passwordField != null)
	    passwordField.setVisible(textFlag);

	// This clamps lastActive before indexing theRensanix.
	if (lastActive >= numRensanix)
	    lastActive = numRensanix-1;

	if (lastActive >= 0) {
	    theRensanix[lastActive].paint(bufferGraphics);

	}
	if (pg != null) {
	    bufferGraphics.drawString(Integer.toString(pg.buffer.length()),10,130);
	}
	g.drawImage(buffer,0,0,this);
    }


    /**
     * Gives the current time in GMT as day, English month abbreviation, four-digit year and
     * 24-hour time, followed by " GMT".
     */
    public String getTodayDate() {
	SimpleDateFormat sdf = new SimpleDateFormat ("d MMM yyyy HH:mm:ss", Locale.ENGLISH);
	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	String date = sdf.format(new Date());
	    
	return date+" GMT";
    }

    /**
     * Uploads the PostScript text in pg to a file named from the current GMT time, with spaces
     * replaced by underscores. Unlike the other uploads, header byte 1 is '0' here. The text goes
     * out in 8192-byte blocks, then a remainder, then an all-zero header that ends the sequence.
     */
    public void saveMapAsSomething(postScriptGraphicsString pg) {
	int port = 14768;
	String destination = "www.ionosonde.example";
	String fileName;
	Socket pipe = null;
	InputStream in = null;
	OutputStream out = null;

	byte[] input = new byte[300];
	byte[] output = new byte[80];
	byte[] buffer = new byte[20000];
      
	if (lastActive < 0)
	    return;
	try {
	    int i,j,k;
	    InetAddress inetAddress;
	    inetAddress = InetAddress.getByName(destination);
	    pipe = new Socket(inetAddress, port);
	    in = pipe.getInputStream();
	    out = pipe.getOutputStream();
      
	    fileName = "/ionogram/jonogramPlotts/"+
		(this.getTodayDate()+".ps").replace(' ','_');
	    output[0] = (byte)fileName.length();
	    output[1] = (byte)'0';
	    output[2] = (byte)0;
	    output[3] = (byte)0;
	    out.write(output,0,4);
	
	    for (i = 0; i < fileName.length(); i++)
		output[i] = (byte)fileName.charAt(i);
	    out.write(output,0,fileName.length());

	    in.read(input,0,1);
	    j = input[0];
	    for (k=0;k<3;k++)
		in.read(input,0,1);
	    for (i=0;i<j;i++) {
		in.read(input,0,1);
	    }

	    // the PostScript text is sent in blocks of 8192 bytes
	    j = pg.buffer.length();
	    // Each full block is 8192 = 64×128 bytes, so its header byte is 0x80+(8191/128) = 0x80+63
	    // with no padding. The index block*64*128 below is the same 8192-byte stride.
	    i = 8192;
	    int n;
	    for (int block = 0; block < j/8192; block++) {
		for (n = 0; n < 8192; n++) {
		    buffer[n] = (byte)pg.buffer.charAt(n+block*64*128);
		}
		output[0] = (byte)(0x80 + (i-1)/0x80);
		output[3] = (byte)(0x00);
		output[1] = (byte)'0';
		output[2] = (byte)0;
		out.write(output,0,4);
		out.write(buffer,0,8192);
	    }

	    // Worked example for the remainder: 20000 characters give 2 full blocks and 3616 left
	    // over. The header byte is 0x80 + 3615/128 = 0x80 + 28, for 29 records of 3712 bytes, with
	    // 96 padding bytes.
	    i = j % 8192;
	    if (i > 0) {
		for (n = 0; n < i; n++) {
		    buffer[n] = (byte)pg.buffer.charAt(n+(j/8192)*64*128);
		    
		}
		if (i >= 0x80) {
		    output[0] = (byte)(0x80 + (i-1)/0x80);
		    output[3] = (byte)(0x80*((i+0x7f)/0x80)-i);
		} else {
		    output[0] = (byte)i;
		    output[3] = (byte)0;
		}
		
		output[1] = (byte)'0';
		output[2] = (byte)0;
		out.write(output,0,4);
		if (i >= 0x80) 
		    out.write(buffer,0,0x80*((i+0x7f)/0x80));
		else
		    out.write(buffer,0,i);
	    }
	    // A header with count 0 and padding 0 follows the last block before the final reply is
	    // read.
	    output[0] = (byte)0;
	    output[3] = (byte)0;
	    out.write(output,0,4);

	    in.read(input,0,1);
	    j = input[0];
	    if (j < 0)
		j = 2432;
	    for (k=0;k<3;k++)
		in.read(input,0,1);
	    if (j > 0)
		for (i=0;i<j;i++)
		    in.read(input,0,1);
	    in.close();
	    out.close();
      
	}  catch (Exception e) {
	    try {
		pipe.close();
	    } catch (Exception ee) {;}
	    Graphics g = this.getGraphics();
	    g.drawString("exception",670,60);
	    g.dispose();
	    // Keeps the exception text in errorMessage2 in addition to the on-screen "exception" note.
	    errorMessage2 = e.toString();
	}
    }
}

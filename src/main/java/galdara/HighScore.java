package galdara;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

/*
 * This class should be responsible for saving and loading the
 * high score to and from the record store.
 */
public class HighScore {
    private RecordStore recordStore;
    private long iHighScore;
    private String iConfiguration;
    private int iRecordId;
    private int iConfigurationRecordId;
    public HighScore(){
        recordStore  = null;

        iConfiguration = "";
        // Record IDs in a new store start at 1 and rise with each addRecord, so 1 and 2 match the
        // score and configuration records that loadData adds, in that order, to an empty store.
        iRecordId = 1;
        iConfigurationRecordId = 2;
        /*
         * Open or create a record store to store the high score.
         */
        try{
            recordStore  = RecordStore.openRecordStore("HighScore",true);
        }catch(Exception e){
            System.out.println("Could not open or create record store: "+e);
        }
        /*
         * Fill the fields of the class with data from the record store.
         */
        loadData();
    }
    /*
     * Getters and setters for the high score.
     */
    public long getHighScore(){ return iHighScore; }

    public void setHighScore(long aScore){
	// Only a higher score is kept and saved, so a lower or equal score never reaches the record
	// store.
	if (aScore > iHighScore) {
	    iHighScore = aScore;
	    /*
	     * Update the data that is in the record store.
	     */
	    saveData();
	}
    }
    public String getConfiguration(){ return iConfiguration; }
    public void setConfiguration(String aConfiguration){
	if (aConfiguration != iConfiguration) {
	    iConfiguration = aConfiguration;
	    /*
	     * Update the data that is in the record store.
	     */
	    saveData();
	}
    }
    private void loadData(){
	if(recordStore == null){
	    // Could not open the record store
	    return;
	}
	int numRecords = 0;
	try{
	    numRecords = recordStore.getNumRecords();
	}catch(RecordStoreNotOpenException rsnoe){
	    // Something has happened to the record store
	    return;
	}
	// If there are no records, add them.
	if(numRecords == 0){
	    // Create a default high score.
	    try{
		iHighScore = 0l;
		iConfiguration = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream das = new DataOutputStream(baos);
		das.writeLong(iHighScore);
		byte[] b = baos.toByteArray();
		// The ID returned by the store replaces the default, so the later setRecord calls target
		// the record just added.
		iRecordId = recordStore.addRecord(b,0,b.length);

		baos = new ByteArrayOutputStream();
		das = new DataOutputStream(baos);
		das.writeUTF(iConfiguration);
		b = baos.toByteArray();
		iConfigurationRecordId = recordStore.addRecord(b,0,b.length);
	    }catch(Exception e){
		System.out.println("Can't create record: "+e);
	    }
	} else {
	    try{
		// Retrieve the high score from the record store.
	        byte[] data = recordStore.getRecord(iRecordId);
		if(data != null){
		    ByteArrayInputStream bais = new ByteArrayInputStream(data);
		    DataInputStream dis = new DataInputStream(bais);

		    iHighScore = dis.readLong();
		} else {
		    iHighScore = 0l;
		}

		// The configuration is read only after the score, so a failed score read leaves the
		// configuration at "".
		data = recordStore.getRecord(iConfigurationRecordId);
		if(data != null){
		    ByteArrayInputStream bais = new ByteArrayInputStream(data);
		    DataInputStream dis = new DataInputStream(bais);

		    iConfiguration = dis.readUTF();
		} else {
		    iConfiguration = "";
		}
	    }catch(Exception e){
		System.out.println("Could not load data: "+e);
	    }
	}
    }

    private void saveData(){
	// Without an open store, changes live only in memory and are lost when the object goes away.
	if(recordStore == null){ return; }
	try{
	    // Adjust the bytes to contain the new high score
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream das = new DataOutputStream(baos);
	    das.writeLong(iHighScore);
	    byte[] b = baos.toByteArray();
	    // setRecord replaces the whole record, so the record holds exactly one eight-byte long.
	    recordStore.setRecord(iRecordId,b,0,b.length);

	    baos = new ByteArrayOutputStream();
	    das = new DataOutputStream(baos);
	    das.writeUTF(iConfiguration);
	    b = baos.toByteArray();
	    recordStore.setRecord(iConfigurationRecordId,b,0,b.length);
	}catch(Exception e){
	    System.out.println("Could not save data: "+e);
	}
    }

    /*
     * Close the record store once the high score is no longer used.
     */
    public void close(){
	if(recordStore == null){ return; }
	try{
	    recordStore.closeRecordStore();
	}catch(Exception e){
	    System.out.println("Could not close record store: "+e);
	}
    }
}

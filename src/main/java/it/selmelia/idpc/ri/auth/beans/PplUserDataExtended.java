/*
 * Adds registration, mobile, birth and card-related string fields on top of those inherited from
 * PplUserData, each read and written through a plain getter and setter with no checks.
 * ShibbolethHeaderReaderFilterIdpc creates this bean per request and fills it from the mapped
 * attribute map, so the fields it sets hold an empty string rather than null when the attribute is
 * absent.
 */
package it.selmelia.idpc.ri.auth.beans;

/**
 * This class represents a user. It Includes information and methods to access them.
 *
 */
public class PplUserDataExtended extends PplUserData {

	protected String idComuneRegistrazione;
	protected String cellulare;
    protected String statoNascita;
    protected String capNascita;
    protected String cartaReale;
    protected String cnsIssuer;
    protected String cnsSubject;	
    
	public String getIdComuneRegistrazione() {
		return this.idComuneRegistrazione;
	}

	public void setIdComuneRegistrazione(String idComuneRegistrazione) {
		this.idComuneRegistrazione = idComuneRegistrazione;
	}
	

	public String getCellulare() {
		return cellulare;
	}
	
	public String getCapNascita() {
		return capNascita;
	}
	
	public void setCellulare(String cellulare) {
		this.cellulare = cellulare;
	}
	
	public void setCapNascita(String capNascita) {
		this.capNascita = capNascita;
	}

	public String getStatoNascita() {
		return statoNascita;
	}

	public void setStatoNascita(String statoNascita) {
		this.statoNascita = statoNascita;
	}
	
    public void setCartaReale(String value){
    	this.cartaReale = value;
    }
    
    public String getCartaReale(){
    	return cartaReale;
    }
    
    public void setCnsIssuer(String value){
    	this.cnsIssuer = value;
    }
    
    public String getCnsIssuer(){
    	return cnsIssuer;
    }
    
    public void setCnsSubject(String value){
    	this.cnsSubject = value;
    }
    
    public String getCnsSubject(){
    	return cnsSubject;
    }
	
	/**
	 * Appends only idComuneRegistrazione after the parent's text, so the other fields declared
	 * here never show in the output.
	 */
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		buffer.append("[idComuneRegistrzione = ").append(idComuneRegistrazione);
		buffer.append("]");
		return buffer.toString();
	}

}

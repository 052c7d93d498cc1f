/*
 * Plain holder for the authenticated user's personal data, kept as 21 String properties with no
 * validation, trimming or format checks, so a date or postal code is stored exactly as the caller
 * passes it. Every field starts as null and only changes through its setter. The setters and
 * getters only assign and read back, and toString prints all 21 properties. The fields are
 * protected, so subclasses can read and write them directly without going through the accessors.
 */
package it.selmelia.idpc.ri.auth.beans;

/**
 * The authenticated user's data, filled from the identity provider's attributes.
 */
public class PplUserData {

	/**
	 * Each field holds whatever text the setter received, null included, and the getter returns
	 * null until a setter has run.
	 */
	protected String nome;
	protected String cognome;
	protected String dataNascita;
	protected String codiceFiscale;
	/**
	 * The property name is spelled with a lowercase "address", so the accessors are
	 * getEmailaddress and setEmailaddress.
	 */
	protected String emailaddress;
	protected String capDomicilio;
	protected String capResidenza;
	protected String cittaDomicilio;
	protected String cittaResidenza;
	protected String indirizzoDomicilio;
	protected String indirizzoResidenza;
	protected String lavoro;
	protected String luogoNascita;
	protected String provinciaDomicilio;
	protected String provinciaNascita;
	protected String provinciaResidenza;
	protected String sesso;
	protected String statoDomicilio;
	protected String statoResidenza;
	protected String telefono;
	protected String titolo;

	public String getNome() {
		return nome;
	}

	/**
	 * Like every setter here, this stores the given reference as is: a null or empty value
	 * replaces the previous one without any check.
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getDataNascita() {
		return dataNascita;
	}

	public void setDataNascita(String dataNascita) {
		this.dataNascita = dataNascita;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public String getEmailaddress() {
		return emailaddress;
	}

	public void setEmailaddress(String emailaddress) {
		this.emailaddress = emailaddress;
	}

	public String getCapDomicilio() {
		return capDomicilio;
	}

	public void setCapDomicilio(String capDomicilio) {
		this.capDomicilio = capDomicilio;
	}

	public String getCapResidenza() {
		return capResidenza;
	}

	public void setCapResidenza(String capResidenza) {
		this.capResidenza = capResidenza;
	}

	public String getCittaDomicilio() {
		return cittaDomicilio;
	}

	public void setCittaDomicilio(String cittaDomicilio) {
		this.cittaDomicilio = cittaDomicilio;
	}

	public String getCittaResidenza() {
		return cittaResidenza;
	}

	public void setCittaResidenza(String cittaResidenza) {
		this.cittaResidenza = cittaResidenza;
	}

	public String getIndirizzoDomicilio() {
		return indirizzoDomicilio;
	}

	public void setIndirizzoDomicilio(String indirizzoDomicilio) {
		this.indirizzoDomicilio = indirizzoDomicilio;
	}

	public String getIndirizzoResidenza() {
		return indirizzoResidenza;
	}

	public void setIndirizzoResidenza(String indirizzoResidenza) {
		this.indirizzoResidenza = indirizzoResidenza;
	}

	public String getLavoro() {
		return lavoro;
	}

	public void setLavoro(String lavoro) {
		this.lavoro = lavoro;
	}

	public String getLuogoNascita() {
		return luogoNascita;
	}

	public void setLuogoNascita(String luogoNascita) {
		this.luogoNascita = luogoNascita;
	}

	public String getProvinciaDomicilio() {
		return provinciaDomicilio;
	}

	public void setProvinciaDomicilio(String provinciaDomicilio) {
		this.provinciaDomicilio = provinciaDomicilio;
	}

	public String getProvinciaNascita() {
		return provinciaNascita;
	}

	public void setProvinciaNascita(String provinciaNascita) {
		this.provinciaNascita = provinciaNascita;
	}

	public String getProvinciaResidenza() {
		return provinciaResidenza;
	}

	public void setProvinciaResidenza(String provinciaResidenza) {
		this.provinciaResidenza = provinciaResidenza;
	}

	public String getSesso() {
		return sesso;
	}

	public void setSesso(String sesso) {
		this.sesso = sesso;
	}

	public String getStatoDomicilio() {
		return statoDomicilio;
	}

	public void setStatoDomicilio(String statoDomicilio) {
		this.statoDomicilio = statoDomicilio;
	}

	public String getStatoResidenza() {
		return statoResidenza;
	}

	public void setStatoResidenza(String statoResidenza) {
		this.statoResidenza = statoResidenza;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	/**
	 * The getters have no side effects, so calling them in any order or many times returns the
	 * same values until a setter changes them.
	 */
	public String getTitolo() {
		return titolo;
	}

	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	@Override
	public String toString(){
		// Writes one "[name = value]" group per field, in declaration order, with nothing between
		// groups. A null field shows as the text "null", so a bean with only nome set to "X"
		// starts with "[nome = X][cognome = null][dataNascita = null]". All 21 values are written,
		// so the result contains every piece of personal data the bean holds.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[nome = ").append(nome).append("]");
		buffer.append("[cognome = ").append(cognome).append("]");
		buffer.append("[dataNascita = ").append(dataNascita).append("]");
		buffer.append("[codiceFiscale = ").append(codiceFiscale).append("]");
		buffer.append("[emailaddress = ").append(emailaddress).append("]");
		buffer.append("[capDomicilio = ").append(capDomicilio).append("]");
		buffer.append("[capResidenza = ").append(capResidenza).append("]");
		buffer.append("[cittaDomicilio = ").append(cittaDomicilio).append("]");
		buffer.append("[cittaResidenza = ").append(cittaResidenza).append("]");
		buffer.append("[indirizzoDomicilio = ").append(indirizzoDomicilio).append("]");
		buffer.append("[indirizzoResidenza = ").append(indirizzoResidenza).append("]");
		buffer.append("[lavoro = ").append(lavoro).append("]");
		buffer.append("[luogoNascita = ").append(luogoNascita).append("]");
		buffer.append("[provinciaDomicilio = ").append(provinciaDomicilio).append("]");
		buffer.append("[provinciaNascita = ").append(provinciaNascita).append("]");
		buffer.append("[provinciaResidenza = ").append(provinciaResidenza).append("]");
		buffer.append("[sesso = ").append(sesso).append("]");
		buffer.append("[statoDomicilio = ").append(statoDomicilio).append("]");
		buffer.append("[statoResidenza = ").append(statoResidenza).append("]");
		buffer.append("[telefono = ").append(telefono).append("]");
		buffer.append("[titolo = ").append(titolo).append("]");
		return buffer.toString();
	}

}
